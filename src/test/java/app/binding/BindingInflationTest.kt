package app.binding

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import androidx.viewbinding.ViewBinding
import com.alvira.datingapp.R
import databinding.ActivityChatBinding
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
    fun everyBindingWithALayoutInflatesIt() {
        val bindings = listOf(
            ActionCardBinding::class.java, ActionCardBinding2::class.java, AuthFormBinding::class.java,
            AuthFragmentBinding::class.java, FabCardBinding::class.java, FabListBinding::class.java,
            FilterFormBinding::class.java, FilterFormBinding2::class.java, FragmentChatListBinding::class.java,
            ImageItemBinding2::class.java, ImageOverlayBinding::class.java, ListScreenBinding::class.java,
            ListScreenBinding2::class.java, MainTabsBinding::class.java, MessageListBinding::class.java,
            NetworkImageCardBinding::class.java, OnboardingBinding::class.java, PhotoCarouselBinding::class.java,
            ProfileBinding::class.java, ProfileBinding2::class.java, ProfileCardBinding::class.java,
            ProfileCardBinding2::class.java, ProfileCardBinding3::class.java, ProfileDetailBinding::class.java,
            ProfileDetailBinding2::class.java, ProfileDetailsBinding::class.java, ProfileEditFormBinding::class.java,
            ProfileFrameBinding::class.java, RecyclerProgressBinding::class.java, SettingsFormBinding::class.java,
            SlotMachineScreenBinding::class.java, TitledContentBinding::class.java, ToolbarLayoutBinding::class.java,
            ToolbarRecyclerBinding::class.java, UserGridBinding::class.java, WebViewScreenBinding::class.java,
            ActivityChatBinding::class.java
        )
        for (type in bindings) {
            val inflate = type.methods.filter { it.name == "inflate" }.minBy { it.parameterCount }
            val args = if (inflate.parameterCount == 1) arrayOf<Any?>(inflater) else arrayOf(inflater, null, false)
            val binding = inflate.invoke(null, *args) as ViewBinding
            assertNotNull(type.simpleName, binding.root)
        }
    }

    @Test
    fun inputsSitInTheirLayoutsAndIncludesBind() {
        val auth = AuthFormBinding.inflate(inflater)
        assertSame(auth.contentFrame, auth.root)
        assertSame(auth.firstInput, auth.firstInputLayout.editText)
        val content = ProfileEditFormBinding.inflate(inflater).includedSection
        assertNotNull(content.lytProfAbtProfileGender.root.findViewById<View>(R.id.itm_prof_abt_value))
    }
}
