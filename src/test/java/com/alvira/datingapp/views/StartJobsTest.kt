/*
 * Tests the start screens, login, registration, social sign-in, the legal pages, tracking consent
 * and logout against one backend shared by the whole class. Every test starts logged out, drives
 * the forms through their view bindings, and runs the main looper with MainLooper.runUntil until
 * the login state or a started activity shows the outcome. Login success is judged by a user being
 * present in the app state store, and tracking by events queued in the app database. The helpers
 * loginScreen and loginToMainScreen chain together, so later tests reuse the same login path.
 */
package com.alvira.datingapp.views

import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.api.UserManager
import app.binding.AuthFormBinding
import app.binding.AuthFragmentBinding
import app.binding.ProfileDetailBinding
import app.binding.SettingsFormBinding
import app.binding.WebViewScreenBinding
import app.dialogs.DateFormat
import app.dialogs.DateUtils
import app.game.dialog.EmbeddedFragmentDialog
import backend.BackendServer
import com.alvira.datingapp.DatingApplication
import com.alvira.datingapp.R
import com.alvira.datingapp.storage.db.AppDatabase
import com.google.gson.JsonParser
import dating.prefs.AppStateStore
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import testsupport.MainLooper
import testsupport.binding
import kotlin.concurrent.thread

/** J1-J7 and J35: start, account and legal pages, against the backend stand-in. */
@RunWith(AndroidJUnit4::class)
class StartJobsTest {
    /**
     * One backend per class, started before the first test and stopped after the last.
     */
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = MainLooper.startBackend()
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    private val app get() = ApplicationProvider.getApplicationContext<DatingApplication>()

    @Before
    fun freshState() {
        // Clearing the session keeps one test's login from leaking into the next.
        AppStateStore.from(app).logout()
    }

    private fun <T : android.app.Activity> startedNext(controller: ActivityController<T>): Intent? =
        shadowOf(controller.get()).nextStartedActivity

    /**
     * firstInput takes the e-mail, secondInput the password, and firstButton submits; the method
     * returns without waiting for the answer.
     */
    private fun loginScreen(email: String, password: String): ActivityController<LoginActivity> {
        val controller = Robolectric.buildActivity(LoginActivity::class.java).setup()
        val form = binding(controller.get(), AuthFormBinding::class.java)
        form.firstInput.setText(email)
        form.secondInput.setText(password)
        form.firstButton.performClick()
        return controller
    }

    /** Taps a legal link on the login screen and returns the intent it starts. */
    private fun legalLink(label: (AuthFormBinding) -> View): Intent {
        // A fresh login screen per call, so nextStartedActivity returns only this tap's intent.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup()
        label(binding(login.get(), AuthFormBinding::class.java)).performClick()
        return startedNext(login)!!
    }

    /**
     * Logged in means a user is stored in the app state.
     */
    private fun loggedIn(): Boolean = AppStateStore.from(app).user != null

    /** The events the tracking queue took since a moment (the database refuses the main thread). */
    private fun queuedSince(start: Long): List<String> {
        // The query runs on a separate thread that is joined, because the database refuses the
        // main thread.
        var json: List<String?> = emptyList()
        thread { json = AppDatabase.getInstance(app).trackDao().getAll().map { it.json } }.join()
        // Keeps events stamped at or after start, so events queued by earlier tests are ignored.
        return json.map { JsonParser.parseString(it).asJsonObject }.filter { it["timestamp"].asLong >= start }.map { it["event"].asString }
    }

    /** Logs in on the login screen and opens the main screen it starts, which queues its start event. */
    private fun loginToMainScreen() {
        val start = System.currentTimeMillis()
        val login = loginScreen("anna@example.org", "secret1")
        var next: Intent? = null
        // The intent the login starts is kept and later used to build the main screen.
        MainLooper.runUntil(10_000) { next = startedNext(login); next != null }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        MainLooper.runUntil(10_000) { loggedIn() }
        Robolectric.buildActivity(MainActivity::class.java, next).setup()
        // The main screen queues app_start once it starts.
        MainLooper.runUntil(10_000) { "app_start" in queuedSince(start) }
    }

    @Test
    fun j4LoginWithEmailOpensMainScreen() {
        val controller = loginScreen("anna@example.org", "secret1")
        var next: Intent? = null
        MainLooper.runUntil(10_000) { next = startedNext(controller); next != null }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        MainLooper.runUntil(10_000) { loggedIn() }
        assertEquals("anna@example.org", AppStateStore.from(app).user!!.email)
    }

    @Test
    fun j4WrongPasswordMarksBothFields() {
        val controller = loginScreen("anna@example.org", "wrong")
        val form = binding(controller.get(), AuthFormBinding::class.java)
        // Once the first field shows an error, the second must show loginInvalid, and nothing may
        // start.
        MainLooper.runUntil(10_000) { form.firstInputLayout.error != null }
        assertEquals(app.getString(R.string.loginInvalid), form.secondInputLayout.error)
        assertNull(startedNext(controller))
    }

    @Test
    fun j1StoredSessionLogsInAtStart() {
        // This login stores the session that the splash screen finds next.
        loginScreen("anna@example.org", "secret1")
        MainLooper.runUntil(10_000) { loggedIn() }
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        var next: Intent? = null
        MainLooper.runUntil(10_000) { next = startedNext(splash); next != null }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        // With a stored session the splash forwards to the main screen and finishes itself.
        assertTrue(splash.get().isFinishing)
    }

    @Test
    fun j1WithoutSessionSplashOffersLogin() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val layout = binding(splash.get(), ProfileDetailBinding::class.java)
        // Without a session, the splash hides its progress and stays open with the select button
        // shown.
        MainLooper.runUntil(10_000) { layout.progressBar.visibility == View.GONE }
        assertFalse(splash.get().isFinishing)
        assertEquals(View.VISIBLE, layout.selectButton.visibility)
    }

    @Test
    fun j2RegisterWithEmail() {
        val controller = Robolectric.buildActivity(RegisterActivity::class.java).setup()
        val form = binding(controller.get(), SettingsFormBinding::class.java)
        // passwordInput takes the name, nameInput the birthday and confirmInput the password, as
        // the texts set here show.
        form.passwordInput.setText("Newbie")
        form.emailInput.setText("newbie@example.org")
        // The birthday is converted from the backend format into the short format the form shows.
        form.nameInput.setText(DateUtils.convertDateString(app, "1995-02-03", DateFormat.BACKEND_DATE, DateFormat.FRONTEND_DATE_SHORT))
        form.confirmInput.setText("secret99")
        form.termsCheckBox.isChecked = true
        form.saveButton.performClick()
        var next: Intent? = null
        MainLooper.runUntil(10_000) { next = startedNext(controller); next != null }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        MainLooper.runUntil(10_000) { loggedIn() }
        assertEquals("newbie@example.org", AppStateStore.from(app).user!!.email)
    }

    /** J2: an empty name and a birthday under 18 are marked on the form, and nothing is sent. */
    @Test
    fun j2EmptyNameAndTooYoungAreRefusedOnTheForm() {
        val controller = Robolectric.buildActivity(RegisterActivity::class.java).setup()
        val form = binding(controller.get(), SettingsFormBinding::class.java)
        form.emailInput.setText("kiddo@example.org")
        // A date about 365 days ago makes the user under 18.
        val lastYear = java.text.SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis() - 365L * 86_400_000)
        form.nameInput.setText(DateUtils.convertDateString(app, lastYear, DateFormat.BACKEND_DATE, DateFormat.FRONTEND_DATE_SHORT))
        form.confirmInput.setText("secret99")
        form.termsCheckBox.isChecked = true
        // the form marks the first failing field: the name, then, once given, the birthday
        form.saveButton.performClick()
        assertNotNull(form.passwordLayout.error)
        assertEquals(View.GONE, form.progressBar.visibility)
        form.passwordInput.setText("Kiddo")
        // With the name given, its error clears and the birthday's error appears on nameLayout.
        form.saveButton.performClick()
        assertNull(form.passwordLayout.error)
        assertNotNull(form.nameLayout.error)
        assertNull(startedNext(controller))
    }

    @Test
    fun j3RegisterInsideTheSplashDialog() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val layout = binding(splash.get(), ProfileDetailBinding::class.java)
        MainLooper.runUntil(10_000) { layout.progressBar.visibility == View.GONE }
        // filtersButton opens the registration dialog under the tag dialog; its single child
        // fragment holds the form.
        layout.filtersButton.performClick()
        MainLooper.runUntil { splash.get().supportFragmentManager.findFragmentByTag("dialog") != null }
        val dialog = splash.get().supportFragmentManager.findFragmentByTag("dialog") as EmbeddedFragmentDialog
        val form = binding(dialog.childFragmentManager.fragments.single(), AuthFragmentBinding::class.java)
        form.usernameInput.setText("Splashy")
        form.emailInput.setText("splashy@example.org")
        form.passwordInput.setText("secret99")
        form.birthdayInput.setText(DateUtils.convertDateString(app, "1990-05-06", DateFormat.BACKEND_DATE, DateFormat.FRONTEND_DATE_SHORT))
        form.termsCheckBox.isChecked = true
        form.submitButton.performClick()
        var next: Intent? = null
        MainLooper.runUntil(10_000) { next = startedNext(splash); next != null }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        MainLooper.runUntil(10_000) { loggedIn() }
        assertEquals("splashy@example.org", AppStateStore.from(app).user!!.email)
    }

    @Test
    fun j5FacebookUnavailableReturnsToTheSplash() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val layout = binding(splash.get(), ProfileDetailBinding::class.java)
        MainLooper.runUntil(10_000) { layout.progressBar.visibility == View.GONE }
        // primaryButton starts the social sign-in; when it cannot complete, progress hides again,
        // nothing starts and no user is stored.
        layout.primaryButton.performClick()
        MainLooper.runUntil(10_000) { layout.progressBar.visibility == View.GONE }
        assertNull(startedNext(splash))
        assertFalse(loggedIn())
    }

    @Test
    fun j6LegalPageLoadsFromTheBackend() {
        // fifthLabel opens the terms page, loaded from the backend's base URL plus legal/terms.
        val page = Robolectric.buildActivity(WebViewActivity::class.java, legalLink { it.fifthLabel }).setup()
        val screen = binding(page.get(), WebViewScreenBinding::class.java)
        assertEquals(app.getString(R.string.web_terms_of_service), screen.titleText.text.toString())
        assertEquals(server.baseUrl() + "legal/terms", shadowOf(screen.webView).lastLoadedUrl)
    }

    @Test
    fun j7PrivacyPageTogglesTracking() {
        // fourthLabel opens the privacy page, whose action button turns tracking off with the
        // first tap and back on with the second.
        val page = Robolectric.buildActivity(WebViewActivity::class.java, legalLink { it.fourthLabel }).setup()
        val screen = binding(page.get(), WebViewScreenBinding::class.java)
        assertEquals(app.getString(R.string.adjust_enabled), screen.actionButton.text.toString())
        screen.actionButton.performClick()
        assertFalse(AppStateStore.from(app).adjustEnabled)
        assertEquals(app.getString(R.string.adjust_disabled), screen.actionButton.text.toString())
        screen.actionButton.performClick()
        assertTrue(app.isAdjustEnabled)
    }

    @Test
    fun j35LogoutRestartsAtTheSplash() {
        loginToMainScreen()
        // Logging out starts the splash from the application context with isLogout set and clears
        // the stored user.
        UserManager(app).logoutFromServer()
        var next: Intent? = null
        MainLooper.runUntil(10_000) { next = shadowOf(app).nextStartedActivity; next?.component?.className == SplashActivity::class.java.name }
        assertTrue(next!!.getBooleanExtra("isLogout", false))
        assertNull(AppStateStore.from(app).user)
        // logout closed the database; a new login in the same process opens the main screen on a working one
        loginToMainScreen()
    }
}
