/*
 * Loads the current user, fills an edit form with the user's details and up to five photo slots,
 * and saves edits through UserManager. Two dirty flags record unsaved changes: profileChanged for
 * the text fields and imagesChanged for the photos. They are set by the text watchers, the
 * birthday picker, the AboutMe editor and the image helper listener. Each time a flag changes, the
 * options menu is rebuilt: the save item shows only when something is unsaved and no request is
 * running, and the loading bar shows while one is running. saveProfile sends profile and image
 * updates as two independent requests, and back navigation asks to save whenever either flag is
 * still set.
 */
package com.alvira.datingapp.views

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import app.api.MainThreadCallback
import app.api.UserManager
import app.binding.ProfileEditFormBinding
import app.dialogs.DateFormat
import app.dialogs.DateUtils
import app.dialogs.DialogHelper
import app.res.DrawableIds
import res.MenuIds
import app.res.ResourceIds
import app.res.StringIds2
import app.ui.AboutMeEditor
import app.ui.AboutMeChangeListener as AboutMeListener
import app.ui.FormValidator
import app.ui.UserImageHelper
import com.alvira.datingapp.network.WebViewLink
import com.alvira.datingapp.network.response.ErrorCodes
import com.alvira.datingapp.storage.model.Profile
import com.alvira.datingapp.storage.model.User
import com.alvira.datingapp.widgets.NetworkImage
import java.util.HashMap

/** Profile editing form for Android. */
class ProfileEditActivity : BasicActivity() {
    /**
     * Assigned in the loadCurrentUser callback or in onUserEvent; the text watchers read it, and
     * they are attached only after that callback has assigned it.
     */
    private lateinit var user: User
    private lateinit var binding: ProfileEditFormBinding
    private lateinit var aboutMeHelper: AboutMeEditor
    /**
     * Nullable because it is created only once the user has loaded; every call goes through ?. so
     * earlier calls do nothing.
     */
    private var imageHelper : UserImageHelper? = null

    /**
     * Dirty flags; change them only through setProfileChanged and setImagesChanged so the menu
     * stays in sync.
     */
    private var profileChanged = false
    private var imagesChanged = false

    /**
     * Set while a request of that kind is running; they stop a second request of the same kind and
     * hide the save item.
     */
    private var profileSaving = false
    private var imagesSaving = false

    /**
     * Keyed by the slot index passed to bindImageView, 0 to 4.
     */
    private var imageViews: HashMap<Int, NetworkImage> = HashMap()


    private val repository = UserManager(this)

    private fun openImagePicker(pos : Int)
    {
        // Does nothing until the user has loaded and imageHelper exists, so taps on photos before
        // that are ignored.
        this.imageHelper?.showImageAlert(pos)
    }

    /** Updates the unsaved-images flag and refreshes the menu. */
    private fun setImagesChanged(value: Boolean) {
        val changed = value

        // The menu is rebuilt only when the value actually flips, not on every repeated call.
        if (imagesChanged != changed) {
            imagesChanged = changed
            invalidateOptionsMenu()
        }
    }


    /** Binds profile image views. */
    private fun bindImageView(image: NetworkImage, imageIndex: Int) {
        image.setPlaceholderResource(DrawableIds.placeholder)
        // The slot index captured here is what the image helper receives as the position to
        // replace.
        image.setOnClickListener {openImagePicker(imageIndex)}

        imageViews[imageIndex] = image
    }

    /** Saves profile and images and goes back on success if required. */
    private fun saveProfile(navigate: Boolean) {
        // Update profile.
        if (profileChanged && !profileSaving) {
            // Example: a new password is typed, the current password is empty and the account has
            // a password; the error is shown and the return leaves the whole method, so images are
            // not saved in this call either.
            if (!TextUtils.isEmpty(binding.newPasswordInput.text) && TextUtils.isEmpty(binding.passwordInput.text)) {
                // The current password is needed to set a new one if the account has a password.
                if (user.hasPassword) {
                    binding.passwordLayout.error = getString(StringIds2.errorPassword)
                    return
                }
            }

            // Clears the password error left by an earlier attempt before validating again.
            binding.passwordLayout.error = null

            val validator= FormValidator
            validator.clearErrors(binding.actProfEditNameLayout, binding.actProfEditEmailLayout,
                    binding.actProfEditBirthdayLayout, binding.actProfEditPasswordNewLayout)

            // The form values are written into the in-memory user before validation, so they stay
            // on it even when validation then fails.
            user.username = binding.usernameInput.text.toString()
            user.email = binding.emailInput.text.toString()
            // The form shows the short front-end date, and the backend format is what gets stored;
            // populateFields performs the reverse conversion.
            user.birthday = DateUtils.convertDateString(this,
                    binding.birthdayInput.text.toString(), DateFormat.FRONTEND_DATE_SHORT, DateFormat.BACKEND_DATE)
            user.profile.aboutMe = binding.aboutMeInput.text.toString()
            user.newPassword = binding.newPasswordInput.text.toString()
            user.password = binding.passwordInput.text.toString()

            // The current password is not validated locally; the backend checks it and reports
            // LOGIN_INVALID or PASSWORD_INVALID.
            val errors = validator.validateAll(user.email, user.birthday, user.username,
                    user.newPassword, shouldValidatePassword = false)

            if (errors.size <= 0) {
                profileSaving = true
                // profileSaving stays true until one of the three callbacks below clears it.
                repository.saveUser(user, object : MainThreadCallback() {
                    public override fun onResultReceived(data: Any?) {
                        handleResult(data as User)
                    }

                    private fun handleResult(data: User) {
                        profileSaving = false
                        setProfileChanged(false)

                        // Example with both flags set and navigate true: if the profile finishes
                        // first, imagesChanged is still true, so no navigation happens. When the
                        // images finish, profileChanged is false and that callback goes back. A
                        // failed half keeps the screen open.
                        if (navigate && !imagesChanged) {
                            // Both flags are false by now, so onBackPressed goes straight to the
                            // default back behaviour without a dialog.
                            onBackPressed()
                        }
                    }

                    override fun onRequestError(e: Exception?) {
                        super.onRequestError(e)

                        profileSaving = false
                        invalidateOptionsMenu()

                        if (!isFinishing) {
                            DialogHelper.showNetworkError(this@ProfileEditActivity, e)
                        }
                    }

                    public override fun onBackendError(resultCodes: List<*>) {
                        profileSaving = false

                        // A login or password code is reported on the current-password field
                        // instead of as a generic warning.
                        val loginInvalid = resultCodes.contains(ErrorCodes.LOGIN_INVALID.errorNumber)

                        if (loginInvalid || resultCodes.contains(ErrorCodes.PASSWORD_INVALID.errorNumber)) {
                            binding.passwordLayout.error = getString(StringIds2.errorPassword)
                        }
                        else if (!FormValidator.showFormErrors(
                                        this@ProfileEditActivity, binding.actProfEditNameLayout, binding.actProfEditEmailLayout,
                                        binding.actProfEditBirthdayLayout, binding.actProfEditPasswordNewLayout, resultCodes as List<Int>)
                                && !isFinishing) {
                            DialogHelper.showWarningDialog(this@ProfileEditActivity)
                        }

                        // profileChanged is still true, so rebuilding the menu brings the save
                        // item back for a retry.
                        invalidateOptionsMenu()
                    }
                })
            } else {
                // Local validation errors are shown without a request; profileSaving was never
                // set, so the save item stays.
                FormValidator.showFormErrors(this, binding.actProfEditNameLayout, binding.actProfEditEmailLayout,
                        binding.actProfEditBirthdayLayout, binding.actProfEditPasswordNewLayout, errors)
            }
        }

        // Update images.
        if (imagesChanged && !imagesSaving) {
            // Set before the request so a second tap cannot start another upload of the same list.
            imagesSaving = true

            repository.updateImages(user.images, object : MainThreadCallback() {
                public override fun onResultReceived(data: Any?) {
                    handleResult(data as List<String>)
                }

                private fun handleResult(imageUrls: List<String>) {
                    imagesSaving = false
                    // Clearing the flag here rebuilds the menu, which drops the save item if the
                    // profile is also clean.
                    setImagesChanged(false)

                    if (navigate && !profileChanged) {
                        onBackPressed()
                    }
                }

                override fun onRequestError(e: Exception?) {
                    // imagesChanged stays true, so the save item returns and the upload can be
                    // retried.
                    imagesSaving = false
                    invalidateOptionsMenu()

                    if (!isFinishing) {
                        DialogHelper.showNetworkError(this@ProfileEditActivity, e)
                    }
                }

                public override fun onBackendError(resultCodes: List<*>) {
                    imagesSaving = false
                    invalidateOptionsMenu()

                    if (!isFinishing) {
                        DialogHelper.showWarningDialog(this@ProfileEditActivity)
                    }
                }
            })
        }

        // If either request started, the rebuilt menu hides the save item and shows the loading
        // bar.
        if (profileSaving || imagesSaving) {
            invalidateOptionsMenu()
        }
    }

    /** Updates the unsaved-profile flag and refreshes the menu. */
    private fun setProfileChanged(value: Boolean) {
        if (profileChanged != value) {
            profileChanged = value
            invalidateOptionsMenu()
        }
    }

    /** Update all fields with the current user data. */
    private fun populateFields() {
        // The text is reset only when it differs, so a field that already matches is not rewritten
        // and its watcher is not fired.
        if (binding.usernameInput.text.toString() != user.username) {
            binding.usernameInput.setText(user.username)
        }

        if (binding.emailInput.text.toString() != user.email) {
            binding.emailInput.setText(user.email)
        }

        // A null aboutMe counts as an empty string, so an empty field is not overwritten.
        if (binding.aboutMeInput.text.toString() != (user.profile.aboutMe ?: "") ) {
            binding.aboutMeInput.setText(user.profile.aboutMe)
        }

        // A null or empty birthday shows as a blank field; otherwise it is converted from the
        // backend format to the short front-end format.
        binding.birthdayInput.setText(if (TextUtils.isEmpty(user.birthday)) "" else
            DateUtils.convertDateString(this,
                user.birthday!!, DateFormat.BACKEND_DATE, DateFormat.FRONTEND_DATE_SHORT))

        // The forgot-password link and the current-password field appear only for accounts that
        // have a password.
        binding.errorText.visibility = if (user.hasPassword) View.VISIBLE else View.GONE
        binding.passwordLayout.visibility = if (user.hasPassword) View.VISIBLE else View.GONE

        aboutMeHelper.bind(user, true)
        loadProfileImages()
    }

    /**
     * Slot 0 comes from the user entity itself, and slots 1 to 4 come from user.images by index.
     * Example: with three images, photoFour and photoFive get an empty URL.
     */
    private fun loadProfileImages() {
        // First load the main image from the user entity.
        binding.photoOne.setUserImage(user)

        // Load other images.
        val photo2Url = if (user.images.size > 1) user.images[1] else ""
        binding.photoTwo.setImageUrl(photo2Url)

        val photo3Url = if (user.images.size > 2) user.images[2] else ""
        binding.photoThree.setImageUrl(photo3Url)

        val photo4Url = if (user.images.size > 3) user.images[3] else ""
        binding.photoFour.setImageUrl(photo4Url)

        val photo5Url = if (user.images.size > 4) user.images[4] else ""
        binding.photoFive.setImageUrl(photo5Url)

    }

    private fun onSaveMenuItem(item : MenuItem) : Boolean {
        // Only the save item is handled, and with navigate false the screen stays open after
        // saving.
        if (item.itemId == ResourceIds.menuSave)
        {
            saveProfile(false)
            return true
        }

        return false
    }

    override fun onSupportNavigateUp(): Boolean
    {
        onBackPressed()
        return true
    }

    override fun onUserEvent(user: User)
    {
        // The incoming user replaces the loaded one, and the form is refilled from it.
        this.user = user
        populateFields()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?)
    {
        // Only these three request codes are forwarded to the image helper; every other code goes
        // to the base class.
        if (requestCode == 69 || requestCode == 7457 || requestCode == 7460) {
            // Forward results to the image helper.
            this.imageHelper?.onActivityResult(requestCode, resultCode, intent)
        }
        else
        {
            super.onActivityResult(requestCode, resultCode, intent)
        }
    }

    override fun onBackPressed() {
        // Any exception while going back or opening the dialog is logged and swallowed.
        try {
            // With nothing unsaved, back behaves normally.
            if (!profileChanged && !imagesChanged) {
                super.onBackPressed()
            }
            else if (!isFinishing)
            {
                // Handle unsaved changes.
                DialogHelper.showSaveConfirm(this,
                    { _, _ -> saveProfile(true) }, { _, _ -> super.onBackPressed() })
            }

        } catch (e: Exception) {
            Log.e("ProfileEdit SaveDialog", "Cannot go back: $e")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        binding = ProfileEditFormBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
        }

        // Bind menu.
        binding.toolbar.setOnMenuItemClickListener(fun (item : MenuItem) = onSaveMenuItem(item))

        // Bind AboutMe form.
        aboutMeHelper = AboutMeEditor(this, binding.includedSection, true, object : AboutMeListener {
            // Edits in the AboutMe editor only set the flag; their values are read back from the
            // form when saving.
            override fun onProfileChanged(profile: Profile) {
                // Marks the profile changed and refreshes the menu so the save item appears.
                setProfileChanged(true)
            }
        })

        // Load user profile.
        repository.loadCurrentUser(object : MainThreadCallback() {
            override fun onResultReceived(data: Any?) {
                handleResult(data as User)
            }

            private  fun handleResult(data: User) {
                user = data
                populateFields()

                // The helper needs the loaded user, so it can be created only here.
                imageHelper = UserImageHelper(this@ProfileEditActivity, ImageHelperListener(this@ProfileEditActivity))
                this@ProfileEditActivity.imageHelper?.setUser(user)

                // Bind and add listeners.
                binding.birthdayInput.setOnClickListener { _ ->
                    if (!isFinishing) {
                        DialogHelper.showDatePicker(this@ProfileEditActivity, binding.birthdayInput.text.toString(),
                            BirthdayPicker(this@ProfileEditActivity))
                    }
                }

                binding.emailInput.addTextChangedListener(EmailWatcher(this@ProfileEditActivity))
                binding.usernameInput.addTextChangedListener(UsernameWatcher(this@ProfileEditActivity))
                binding.aboutMeInput.addTextChangedListener(AboutMeWatcher(this@ProfileEditActivity))
                binding.newPasswordInput.addTextChangedListener(PasswordWatcher(this@ProfileEditActivity))
            }
        })

        // Add preset click listeners.
        binding.errorText.paintFlags = binding.errorText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.errorText.setOnClickListener { WebViewActivity.start(this,
            WebViewLink.FORGET_PASSWORD) }

        // The slots are bound before the user loads; their clicks go through openImagePicker,
        // which ignores taps until imageHelper exists.
        bindImageView(binding.photoOne, 0)
        bindImageView(binding.photoTwo, 1)
        bindImageView(binding.photoThree, 2)
        bindImageView(binding.photoFour, 3)
        bindImageView(binding.photoFive, 4)
    }

    override fun onCreateOptionsMenu(menu : Menu?): Boolean
    {
        // When nothing has changed or a request is running, no menu is inflated, so the toolbar
        // shows no save item.
        if ((imagesChanged || profileChanged) && !profileSaving && !imagesSaving) {
            menuInflater.inflate(MenuIds.profileEdit, menu)
        }

        // The loading bar is driven by the same menu rebuild, so every invalidateOptionsMenu call
        // also updates it.
        binding.loadingBar.visibility = if (profileSaving || imagesSaving) View.VISIBLE else View.GONE

        return true
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The image helper gets permission results after the base class.
        this.imageHelper?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /** Marks the profile changed once a field's text differs from the loaded user's value. */
    open class FieldWatcher(private val activity: ProfileEditActivity, private val value: (User) -> String?) : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // The flag is only ever set, never cleared: typing the original value back still
            // leaves the profile marked as changed.
            if (s.toString() != (value(activity.user) ?: "")) {
                activity.setProfileChanged(true)
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    /**
     * Compares the field with the loaded user's email.
     */
    class EmailWatcher(activity: ProfileEditActivity) : FieldWatcher(activity, { it.email })

    /**
     * Compares the field with the loaded user's username.
     */
    class UsernameWatcher(activity: ProfileEditActivity) : FieldWatcher(activity, { it.username })

    /**
     * A null aboutMe is compared as an empty string by the base class.
     */
    class AboutMeWatcher(activity: ProfileEditActivity) : FieldWatcher(activity, { it.profile.aboutMe })

    /** Any new password is a change. */
    class PasswordWatcher(activity: ProfileEditActivity) : FieldWatcher(activity, { "" })

    /**
     * Receives the date picked in the birthday dialog.
     */
    class BirthdayPicker(private val activity: ProfileEditActivity) : DialogHelper.DialogFactory.DateListener {
        override fun onDateChosen(date: String) {
            // The profile is marked as changed even when the same date is picked again.
            activity.binding.birthdayInput.setText(date)
            activity.setProfileChanged(true)
        }
    }

    /** A photo slot changed in the image helper: shown at once, uploaded on save. */
    class ImageHelperListener(private val activity: ProfileEditActivity) : UserImageHelper.ImageChangeListener {
        override fun onImageChanged(position: Int) {
            // The flag is set first, then all five slots are redrawn from the user's current image
            // list.
            activity.setImagesChanged(true)
            activity.loadProfileImages()
        }
    }
}
