package events

import android.os.Bundle

/** A screen should be opened; the bundle names the target and its parameters. */
class OpenTargetEvent(val bundle: Bundle)
