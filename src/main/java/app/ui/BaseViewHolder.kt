/*
 * Abstract RecyclerView view holder base that only hands its view to the superclass.
 */
package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder(v: View) : RecyclerView.ViewHolder(v)
