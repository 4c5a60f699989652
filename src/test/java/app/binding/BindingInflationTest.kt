package app.binding

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import com.alvira.datingapp.R
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The layouts hold every view their bindings look up, with the view classes the bindings cast to. */
@RunWith(RobolectricTestRunner::class)
class BindingInflationTest {
    private val inflater = LayoutInflater.from(
        ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme_Gradient_Round2_Elevation)
    )

    @Test
    fun formsInflateThroughTheirBindings() {
        val auth = AuthFormBinding.inflate(inflater)
        assertSame(auth.contentFrame, auth.root)
        assertSame(auth.firstInput, auth.firstInputLayout.editText)
        assertNotNull(SettingsFormBinding.inflate(inflater).root)
        assertNotNull(AuthFragmentBinding.inflate(inflater).submitButton.text)
        assertNotNull(FilterFormBinding2.inflate(inflater).dlgFltSeekbar)
    }

    @Test
    fun screensWithCustomWidgetsAndIncludesInflate() {
        assertNotNull(SlotMachineScreenBinding.inflate(inflater).slotMachine)
        assertNotNull(WebViewScreenBinding.inflate(inflater).webView)
        assertNotNull(OnboardingBinding.inflate(inflater).root)
        val content = ContentBinding.bind(inflater.inflate(R.layout.content_layout, null))
        assertNotNull(content.lytProfAbtProfileGender.root.findViewById<View>(R.id.itm_prof_abt_value))
    }
}
