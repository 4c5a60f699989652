/*
 * Builds and shows every modal dialog used by the app's screens: plain alerts, a list chooser, a
 * date picker and custom-layout dialogs for email confirmation, ratings, bonuses, match-finding,
 * payment methods and gifts. The short alert helpers all pass string resource ids to
 * showAlertDialog, which adds a button only for ids above zero. The custom dialogs inflate a
 * layout into a title-less Dialog, fill its views, wire button callbacks and stretch the window to
 * full width before showing. Network-backed dialogs hand a MainThreadCallback to a manager or
 * service and update views from its callbacks. The countdown dialog starts a self-reposting image
 * rotation and stops it through its own Handler, so it stops when the dialog closes.
 */
package app.dialogs

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.adapters.PaymentMethodAdapter
import app.adapters.ShopAdapter
import app.api.ChatManager
import app.api.MainThreadCallback
import app.api.ShopService
import app.api.UserManager
import app.res.R
import app.ui.FormValidator
import app.ui.ShopItemListener

import com.alvira.datingapp.network.error.MissingNetworkException
import com.alvira.datingapp.network.response.model.PaymentMethod
import com.alvira.datingapp.storage.model.BonusInfo
import com.alvira.datingapp.storage.model.FootballMatch
import com.alvira.datingapp.storage.model.ShopItem
import com.alvira.datingapp.storage.model.User
import com.alvira.datingapp.storage.model.enums.ShopItemType
import com.alvira.datingapp.views.PurchaseActivity
import com.alvira.datingapp.widgets.CircleCountdown
import com.alvira.datingapp.widgets.CountdownFinishedListener
import com.alvira.datingapp.widgets.NetworkImage
import com.google.android.material.textfield.TextInputLayout

import dating.prefs.AppStateStore

import java.util.Calendar

import kotlin.random.Random

/**
 * Holds no instance state; all behaviour lives in the companion object, so callers use
 * DialogHelper.showX(...) directly.
 */
abstract class DialogHelper {
	companion object DialogFactory {
		/**
		 * Returns the companion object itself, so code can hold the dialog helpers as a value.
		 */
		val factory: DialogFactory get() = this

		/**
		 * Called once with the tapped method; showPaymentMethods dismisses its dialog right after.
		 */
		interface MethodListener {
			fun onMethodChosen(method: PaymentMethod)
		}

		/**
		 * showCountdownDialog calls cancel from its dismiss listener, and both success and failure
		 * dismiss the dialog, so cancel also follows onSuccess and onFailure.
		 */
		interface CountdownListener {
			fun onSuccess(user: User)
			fun onFailure()
			fun cancel()
		}

		/**
		 * Receives the label text of the tapped entry, not its index, so duplicate labels cannot
		 * be told apart.
		 */
		interface ChoiceListener {
			fun onChoose(value: String)
		}

		/**
		 * Receives the chosen day already formatted in the short frontend date format.
		 */
		interface DateListener {
			fun onDateChosen(date: String)
		}

		/**
		 * Run by showBonusDialog when the close button is tapped or the countdown runs out, but
		 * not when the dialog is closed by touching outside it.
		 */
		interface DismissAction {
			fun onConfirm()
		}

		/**
		 * Single OK button with no action; showNetworkError uses it for a MissingNetworkException.
		 */
		fun showSimpleAlert(context: Context) {
			showAlertDialog(
				context,
				R.string.dialog_connection_error_title,
				R.string.dialog_connection_error_body,
				R.string.dialog_ok
			)
		}

		/**
		 * Adds a neutral button that opens the support contact; the OK button has no action.
		 */
		fun showWarningDialog(context: Context) {
			showAlertDialog(
				context,
				R.string.dialog_network_error_title,
				R.string.dialog_network_error_body,
				R.string.dialog_ok,
			cancelRes = R.string.dialog_or_purchase,
			cancelAction = { _, _ ->
				IntentUtils.contactSupport(context)
			})
		}

		/**
		 * Not cancelable, and the only button opens the store page, so the user cannot close the
		 * dialog by touching outside it or pressing back. The 0/null arguments suppress the
		 * negative and neutral buttons.
		 */
		fun showRetryDialog(context: Context) {
			showAlertDialog(
				context,
				R.string.dialog_retry_error_title,
				R.string.dialog_retry_error_body,
				R.string.dialog_retry_error_ok,
				{ _, _ ->
					IntentUtils.openPlayStore(context)
				},
				0,
				null,
				0,
				null,
				false
			)
		}

		fun showErrorDialog(context: Context) {
			showAlertDialog(
				context,
				R.string.dialog_server_error_title,
				R.string.dialog_server_error_body,
				R.string.dialog_ok
			)
		}

		/**
		 * A null exception or any other exception type falls through to the warning dialog.
		 */
		fun showNetworkError(context: Context, exc: Exception?) {
			if (exc != null && exc is MissingNetworkException) {
				showSimpleAlert(context)
			} else {
				showWarningDialog(context)
			}
		}

		/** Location permission refused: the app's settings page is where it can be granted again. */
		fun showLocationPermissionDialog(context: Context) {
			showAlertDialog(context, R.string.location_permission_title, R.string.location_permission_body,
				R.string.location_open_settings, { _, _ -> IntentUtils.openAppSettings(context) }, R.string.dialog_cancel)
		}

		/** Location services are off: the system's location settings turn them on. */
		fun showLocationServicesDialog(context: Context) {
			showAlertDialog(context, R.string.location_services_title, R.string.location_services_body,
				R.string.location_open_settings, { _, _ -> context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) }, R.string.dialog_cancel)
		}

		fun showLocationCancelled(context: Context) {
			showAlertDialog(context, R.string.location_cancelled_title, R.string.location_cancelled_body, R.string.dialog_ok)
		}

		fun showLocationError(context: Context) {
			showAlertDialog(context, R.string.location_error_title, R.string.location_error_body, R.string.dialog_ok)
		}

		/**
		 * The OK tap is forwarded to blockListener; cancel is a plain closing button.
		 */
		fun showBlockConfirm(context: Context, blockListener: DialogInterface.OnClickListener) {
			showAlertDialog(
				context,
				R.string.user_block_dialog_title,
				R.string.user_block_dialog_body,
				R.string.dialog_ok,
				{ dialog, which ->
					blockListener.onClick(
						dialog,
						which
					)
				},
				R.string.dialog_cancel
			)
		}

		/**
		 * Because a negative action is given, showAlertDialog also runs cancelListener when the
		 * dialog is closed by touching outside it or pressing back.
		 */
		fun showSaveConfirm(context: Context, saveListener: DialogInterface.OnClickListener, cancelListener: DialogInterface.OnClickListener) {
			showAlertDialog(
				context,
				R.string.profile_save_profile_dialog_title,
				R.string.profile_save_profile_dialog_body,
				R.string.profile_save_profile_dialog_button_positive, { dialog, which ->
					saveListener.onClick(
						dialog,
						which
					)
				},
				R.string.profile_save_profile_dialog_button_negative, { dialog, which ->
					cancelListener.onClick(
						dialog,
						which
					)
				}
			)
		}

		/**
		 * The confirm button reuses the title resource as its label; as in showSaveConfirm,
		 * cancelListener also runs when the dialog is cancelled without a button.
		 */
		fun showDeleteConfirm(context: Context, deleteListener: DialogInterface.OnClickListener, cancelListener: DialogInterface.OnClickListener) {
			showAlertDialog(
				context,
				R.string.delete_account_dialog_title,
				R.string.delete_account_dialog_body,
				R.string.delete_account_dialog_title, { dialog, which ->
					deleteListener.onClick(
						dialog,
						which
					)
				},
				R.string.dialog_cancel, { dialog, which ->
					cancelListener.onClick(
						dialog,
						which
					)
				}
			)
		}

		/**
		 * The positive button opens the purchase screen.
		 */
		fun showCoinsBonusDialog(context: Context) {
			showAlertDialog(
				context,
				R.string.coins_dialog_title,
				R.string.coins_dialog_message,
				R.string.dialog_open_shop,
				{ _: DialogInterface?, _: Int ->
					PurchaseActivity.start(context)
				},
				R.string.dialog_cancel
			)
		}

		/**
		 * Resource ids of 0 or null mean "no such button", so callers skip buttons by passing 0.
		 * Title and message ids are always resolved, since they are required.
		 */
		fun showAlertDialog(
			context: Context,
			titleRes: Int,
			messageRes: Int,
			posRes: Int? = 0,
			posAction: DialogInterface.OnClickListener? = null,
			negRes: Int? = 0,
			negAction: DialogInterface.OnClickListener? = null,
			cancelRes: Int? = 0,
			cancelAction: DialogInterface.OnClickListener? = null,
			cancelable: Boolean = true
		) {
			try {
				val builder = AlertDialog.Builder(context)
					.setTitle(context.getString(titleRes))
					.setMessage(context.getString(messageRes))
				// For example, posRes = 0 leaves the dialog with no positive button even if
				// posAction is set.
				if (posRes != null && posRes > 0) {
					builder.setPositiveButton(posRes, posAction)
				}
				if (negRes != null && negRes > 0) {
					builder.setNegativeButton(negRes, negAction)
				}
				if (negAction != null) {
					// the negative action also runs when the dialog is closed otherwise
					builder.setOnCancelListener {
						negAction.onClick(
							it,
							DialogInterface.BUTTON_POSITIVE
						)
					}
				}
				// cancelRes is shown as the neutral (third) button, not wired to the cancel event.
				if (cancelRes != null && cancelRes > 0) {
					builder.setNeutralButton(cancelRes, cancelAction)
				}
				// With cancelable false, back presses and outside taps do nothing, so the cancel
				// listener above never fires.
				builder.setCancelable(cancelable)
				builder.show()
			} catch (ex: Exception) {
				Log.e("DialogUtils", "Cannot create Dialog: $ex")
			}
		}

		fun showChoiceDialog(
			context: Context,
			title: String,
			buttons: ArrayList<String>,
			listener: ChoiceListener
		) {
			val builder = AlertDialog.Builder(context)
			builder.setTitle(title)
			// The array is kept so the click handler can map the tapped position back to its
			// label; positions outside the array are ignored.
			val entries = buttons.toTypedArray()
			builder.setItems(entries) { _, which -> if (which < entries.size) listener.onChoose(entries[which]) }
			builder.create().show()
		}

		fun showEmailVerification(activity: Activity, onDismiss: DialogInterface.OnDismissListener?) {
			// Nothing is shown, counted or bound if the activity is already closing.
			if (activity.isFinishing) return
			val dialog = Dialog(activity)
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
			dialog.setContentView(R.layout.dialog_verification_confirm)
			dialog.setCanceledOnTouchOutside(true)
			dialog.setOnDismissListener(onDismiss)
			val appStorage = AppStateStore.of(activity)
			// The counter goes up every time this method gets past the finishing check, before the
			// dialog is actually displayed.
			appStorage.incrementDoiDialogCount()
			val coins = appStorage.doiBonusCoins
			val userManager = UserManager(activity)
			// Throws if no user is signed in.
			val user = userManager.currentUser!!
			dialog.findViewById<TextView>(R.id.email_confirm).text = user.email
			// The placeholder text inside the benefit string is replaced by the coin count, e.g.
			// 50; with zero or negative coins the line is hidden below.
			dialog.findViewById<TextView>(R.id.coins_content).text = activity.getString(R.string.dialog_doi_benefit3).replace(
				activity.getString(R.string.placeholder_coins),
			coins.toString())
			if (coins <= 0) {
				dialog.findViewById<TextView>(R.id.coins_content).visibility = View.GONE
			}

			val resetButton = dialog.findViewById<Button>(R.id.reset_button)
			val resultText = dialog.findViewById<TextView>(R.id.reset_email_sent)
			resultText.visibility = View.GONE
			// One-shot: after the first tap the button is disabled and loses its listener, and the
			// "sent" text appears immediately without waiting for the request result.
			resetButton.setOnClickListener {
				userManager.resendConfirmMail(null)
				resetButton.isEnabled = false
				resetButton.setOnClickListener(null)
				resultText.visibility = View.VISIBLE
			}

			val changeButton = dialog.findViewById<Button>(R.id.change_button)
			val changeResult = dialog.findViewById<TextView>(R.id.email_changed)
			val changeEmail = dialog.findViewById<TextView>(R.id.change_email)
			val inputLayout = dialog.findViewById<TextInputLayout>(R.id.edit_layout_email)
			changeResult.visibility = View.GONE
			// The address is first checked locally; only a valid address is sent to the backend,
			// otherwise the first mapped error resource is shown on the input field.
			changeButton.setOnClickListener {
				val emailErrors = FormValidator.emailErrors(changeEmail.text.toString())
				if (emailErrors.isEmpty()) {
					// The new address is written onto the shared user object before the save
					// request runs.
					user.email = changeEmail.text.toString()
					// The button stays disabled while the save is in flight and is re-enabled in
					// every callback path.
					changeButton.isEnabled = false
					userManager.saveUser(
						user,
						object : MainThreadCallback() {
							override fun onBackendError(errors: List<*>) {
								// A mapped error id above zero is shown inline; anything else
								// falls back to the generic warning dialog.
								val error = FormValidator.emailErrorRes(errors as List<Int>)
								if (error > 0) {
									inputLayout.error = activity.getString(error)
								} else {
									showWarningDialog(activity)
								}
								changeButton.isEnabled = true
							}

							override fun onResultReceived(result: Any?) {
								onUserLoaded(result as User)
							}

							override fun onRequestError(exc: Exception?) {
								super.onRequestError(exc)
								// Skips the error dialog when the activity is closing, since a
								// dialog cannot be shown there.
								if (!activity.isFinishing) {
									showNetworkError(activity, exc)
								}
								changeButton.isEnabled = true
							}

							fun onUserLoaded(item: User) {
								changeResult.visibility = View.VISIBLE
								changeButton.isEnabled = true
							}
						}
					)
				} else {
					val error = FormValidator.emailErrorRes(emailErrors)
					if (error > 0) {
						inputLayout.error = activity.getString(error)
					}
				}
			}
			dialog.window?.setLayout(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT
			)
			dialog.show()
		}

		fun showFootballBonus(context: Context, bonusPercent: Int, match: FootballMatch) {
			val dialog = Dialog(context)
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
			dialog.setContentView(R.layout.dialog_chat_football_profit)
			dialog.setCanceledOnTouchOutside(true)
			// The bonus placeholder becomes the percentage plus a line break, e.g. 20 gives
			// "20%\n".
			dialog.findViewById<TextView>(R.id.bonus_info).text = context.getString(R.string.bonus_football_title).replace(
				context.getString(R.string.placeholder_bonus),
			"$bonusPercent%\n")
			dialog.findViewById<TextView>(R.id.score_1).text = match.home.goals.toString()
			dialog.findViewById<TextView>(R.id.score_2).text = match.away.goals.toString()
			// Highlights the user's side: the away score when the user's country matches the away
			// team, otherwise the home score.
			dialog.findViewById<TextView>(if (match.userCountry == match.away.country) R.id.score_2 else R.id.score_1)
				.setTextColor(ContextCompat.getColor(context, R.color.accent))
			dialog.findViewById<NetworkImage>(R.id.flag_1).setImageUrl(match.home.flag)
			dialog.findViewById<NetworkImage>(R.id.flag_2).setImageUrl(match.away.flag)
			// Dark style swaps the illustration; the light style keeps the layout's default image.
			if (AppStateStore.of(context).viewSettings.isDarkStyle) {
				dialog.findViewById<ImageView>(R.id.show_bonus_img).setImageResource(R.drawable.bonus_football_dark)
			}
			dialog.findViewById<Button>(R.id.show_bonus).setOnClickListener {
				PurchaseActivity.start(context)
				dialog.dismiss()
			}
			dialog.window?.setLayout(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT
			)
			dialog.show()
		}

		fun showFootballInfo(context: Context) {
			val dialog = Dialog(context)
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
			dialog.setContentView(R.layout.dialog_chat_football_info)
			dialog.setCanceledOnTouchOutside(true)
			dialog.findViewById<TextView>(R.id.football_mode_info_text).text = SpanUtils.highlightCoins(context, context.getString(R.string.bonus_football_info_text1))
			if (AppStateStore.of(context).viewSettings.isDarkStyle) {
				dialog.findViewById<ImageView>(R.id.show_bonus_img).setImageResource(R.drawable.bonus_football_dark)
			}
			dialog.findViewById<Button>(R.id.football_mode_info_close).setOnClickListener {
				dialog.dismiss()
			}
			dialog.window?.setLayout(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT
			)
			dialog.show()
		}

		fun showRateDialog(context: Context) {
			val dialog = Dialog(context)
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
			dialog.setContentView(R.layout.dialog_rate)
			dialog.setCanceledOnTouchOutside(true)
			// "Never" turns the rating prompt off permanently; "later" only closes the dialog.
			dialog.findViewById<TextView>(R.id.rate_button_never).setOnClickListener {
				val appStorage = AppStateStore.of(context)
				appStorage.ratingData.canShowDialog = false
				appStorage.save()
				dialog.dismiss()
			}
			dialog.findViewById<TextView>(R.id.rate_button_later).setOnClickListener {
				dialog.dismiss()
			}
			val okButton = dialog.findViewById<TextView>(R.id.rate_button_ok)
			val ratingBar = dialog.findViewById<RatingBar>(R.id.rate_bar)
			// OK stays inert until the user sets a rating above zero; isUser ignores changes made
			// by code.
			var canDismiss = false
			okButton.setOnClickListener {
				if (canDismiss) {
					val appStorage = AppStateStore.of(context)
					appStorage.ratingData.canShowDialog = false
					// The float rating is truncated, e.g. 3.5 stars is stored as 3.
					appStorage.ratingData.rating = ratingBar.rating.toInt()
					appStorage.save()
					dialog.dismiss()
					val userManager = UserManager(context)
					userManager.rate(appStorage.ratingData.rating)
					// Ratings of 4 or 5 also open the store page after the rating has been sent.
					if (appStorage.ratingData.rating >= 4) {
						IntentUtils.openPlayStore(context)
					}
				}
			}
			ratingBar.setOnRatingBarChangeListener { _, rating, isUser ->
				if (isUser && rating > 0) {
					canDismiss = true
					okButton.setTextColor(ContextCompat.getColor(context, R.color.accent))
				}
			}
			// The placeholder string is used as a regex pattern, so any pattern characters in that
			// resource are read as regex syntax.
			dialog.findViewById<TextView>(R.id.rate_info).text =
				Regex(context.getString(R.string.placeholder_app_name)).replace(context.getString(R.string.rate_app_title), context.getString(R.string.app_name))
			dialog.findViewById<TextView>(R.id.rate_info_two).text =
				Regex(context.getString(R.string.placeholder_app_name)).replace(context.getString(R.string.rate_app_text), context.getString(R.string.app_name))
			okButton.text = Regex(context.getString(R.string.placeholder_app_name)).replace(context.getString(R.string.rate_app_bt_rate), context.getString(R.string.app_name))
			dialog.show()
		}

		/**
		 * Clears every pending message on the handler first, so a handler shared with other work
		 * loses that work, and repeated calls never stack chains.
		 */
		private fun rotateUserImage(handler: Handler, networkImage: NetworkImage, items: List<User>) {
			handler.removeCallbacksAndMessages(null)
			// An empty list stops the chain, leaving the current image in place.
			if (items.isEmpty()) {
				return
			}
			// Picks one user at random each tick; shuffled copies the list each time.
			val next = items.shuffled()[0]
			networkImage.setUserImage(next)
			// Reposts itself every 800 ms until someone removes the handler's callbacks.
			handler.postDelayed(
				{ rotateUserImage(handler, networkImage, items) }, 800
			)
		}

		fun startUserRotation(handler: Handler, networkImage: NetworkImage, items: List<User>) {
			rotateUserImage(handler, networkImage, items)
		}

		fun showCountdownDialog(context: Context, listener: CountdownListener) {
			val dialog = Dialog(context)
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
			dialog.setContentView(R.layout.dialog_chat_loading)
			dialog.setCanceledOnTouchOutside(true)
			val loadingView = dialog.findViewById<CircleCountdown>(R.id.loading_view)
			val waitingText = dialog.findViewById<TextView>(R.id.waiting_text)
			val imageCircle = dialog.findViewById<NetworkImage>(R.id.content_circle)
			waitingText.setText(R.string.chat_loading_connecting)
			// Two handlers keep the image rotation and the delayed reveal apart, so the reveal can
			// stop the rotation without cancelling itself.
			val rotationHandler = Handler(Looper.getMainLooper())
			val handler = Handler(Looper.getMainLooper())
			// Any dismissal, including success or failure, stops both handlers and the spinner
			// before notifying the listener.
			dialog.setOnDismissListener {
				loadingView?.reset()
				rotationHandler.removeCallbacksAndMessages(null)
				handler.removeCallbacksAndMessages(null)
				listener.cancel()
			}
			loadingView.startSpinner()
			// The first callback receives the matched user; the second receives the candidate list
			// shown while waiting.
			ChatManager(context).loadRandomCandidates(
				object : MainThreadCallback() {
					override fun onFirstResult(result: Any?) {
						onUserRetrieved(result as User)
					}

					// Any completion on this callback tears the dialog down and reports failure.
					override fun onComplete() {
						rotationHandler.removeCallbacksAndMessages(null)
						handler.removeCallbacksAndMessages(null)
						loadingView?.reset()
						dialog.dismiss()
						listener.onFailure()
					}

					private fun onUserRetrieved(user: User) {
						// reveal the match after a random delay of one to six seconds
						handler.postDelayed({
							rotationHandler.removeCallbacksAndMessages(null)
							AnimationHelper.animate(context, imageCircle, R.attr.matchFound)
							waitingText.setText(R.string.chat_loading_matched)
							// After the match appears, a 5000 ms countdown runs; when it ends the
							// user is passed to onSuccess and the dialog closes.
							loadingView.startCountdown(5000, object : CountdownFinishedListener {
								override fun onCountdownFinished() {
									listener.onSuccess(user)
									dialog.dismiss()
								}
							})
						}, Random.nextInt(1, 7) * 1000L)
					}
				},
				object : MainThreadCallback() {
					override fun onFirstResult(results: Any?) {
						onMatchesLoaded(results as List<User>)
					}

					private fun onMatchesLoaded(results: List<User>) {
						// Rotation runs on rotationHandler until the reveal or a dismissal clears
						// it.
						startUserRotation(rotationHandler, imageCircle, results)
					}
				})
			dialog.window?.setLayout(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT
			)
			dialog.show()
		}

		fun showDatePicker(context: Context, frontendDate: String, listener: DateListener) {
			val calendar = Calendar.getInstance()
			// A blank date opens the picker on today's day and month 25 years earlier; otherwise
			// the parsed date is shown.
			if (!frontendDate.isBlank()) {
				calendar.timeInMillis =
					DateUtils.parseDate(frontendDate, DateFormat.FRONTEND_DATE_SHORT)
			} else {
				calendar[Calendar.YEAR] = calendar[Calendar.YEAR] - 25
			}
			val year = calendar[Calendar.YEAR]
			// Calendar months are zero-based, which matches what DatePickerDialog expects.
			val month = calendar[Calendar.MONTH]
			val day = calendar[Calendar.DAY_OF_MONTH]
			// Sets year, month and day and resets hour, minute and second to zero before
			// formatting; milliseconds are not reset.
			val dateListener = DatePickerDialog.OnDateSetListener { _, y, m, d ->
				calendar[y, m, d, 0, 0] = 0
				listener.onDateChosen(
					DateUtils.formatRelativeDate(
						context,
						calendar.getTimeInMillis(),
						DateFormat.FRONTEND_DATE_SHORT
					)
				)
			}
			val dialog = DatePickerDialog(context, dateListener, year, month, day)
			dialog.show()
		}

		fun showPaymentMethods(
			context: Context,
			methods: List<PaymentMethod>,
			listener: MethodListener
		) {
			val dialog = Dialog(context)
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
			dialog.setContentView(R.layout.dialog_recycler_view)
			dialog.setCanceledOnTouchOutside(true)
			dialog.findViewById<RecyclerView>(R.id.dlg_choose_listView).apply {
				// A one-column grid lists the methods vertically.
				layoutManager = GridLayoutManager(context, 1)
				adapter = PaymentMethodAdapter(context, methods, object: PaymentMethodAdapter.OnMethodChosenListener {
					override fun onMethodChosen(method: PaymentMethod) {
						listener.onMethodChosen(method)
						dialog.dismiss()
					}
				})
			}
			dialog.window?.setLayout(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT
			)
			dialog.show()
		}

		fun showBonusDialog(activity: Activity, info: BonusInfo, isRewarded: Boolean, dismissAction: DismissAction? = null, onDismiss: DialogInterface.OnDismissListener? = null) {
			// Nothing is shown if the activity is already closing.
			if (activity.isFinishing) return
			val dialog = Dialog(activity)
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
			dialog.setContentView(R.layout.dialog_chat_stats)
			dialog.setCanceledOnTouchOutside(true)
			dialog.findViewById<TextView>(R.id.bonus_header).text = info.title
			dialog.findViewById<TextView>(R.id.packs_description_1).text = info.text1
			dialog.findViewById<TextView>(R.id.bonus_text).text = info.text2
			dialog.findViewById<Button>(R.id.purchase_button).text = info.text3
			dialog.findViewById<NetworkImage>(R.id.chat_level_icon).setImageUrlOrHide(info.image)
			var timer: CountDownTimer? = null
			// The timer runs only while the end time lies ahead, e.g. an end 90 s away gives a
			// 90000 ms countdown ticking every second; a past or zero end time hides both end
			// labels instead.
			if (info.endMillis > System.currentTimeMillis()) {
				val endText = dialog.findViewById<TextView>(R.id.stats_end_text)
				val duration = (info.endMillis - System.currentTimeMillis())
				timer = object : CountDownTimer(duration, 1000) {
					override fun onFinish() {
						if (!activity.isFinishing) {
							// At expiry the dismiss action runs before the dialog closes.
							dismissAction?.onConfirm()
							dialog.dismiss()
						}
					}

					override fun onTick(millisUntilFinished: Long) {
						if (!activity.isFinishing) {
							endText.text = DateUtils.formatDuration(millisUntilFinished)
						}
					}
				}
				timer.start()
			} else {
				dialog.findViewById<TextView>(R.id.stats_end_text).visibility = View.GONE
				dialog.findViewById<TextView>(R.id.end_text).visibility = View.GONE
			}
			val closeBtn = dialog.findViewById<TextView>(R.id.stats_close)
			// Without a reward the close button is hidden, so the dialog can only be closed by
			// tapping outside it or by purchasing.
			if (isRewarded) {
				closeBtn.setOnClickListener {
					dismissAction?.onConfirm()
					dialog.dismiss()
				}
			} else {
				closeBtn.visibility = View.GONE
			}
			dialog.findViewById<Button>(R.id.purchase_button).setOnClickListener {
				// A non-empty sku opens the purchase screen on that product; otherwise the general
				// shop opens.
				if (!TextUtils.isEmpty(info.sku)) {
					PurchaseActivity.startWithSku(activity, info.sku)
				} else {
					PurchaseActivity.start(activity)
				}
				dialog.dismiss()
			}
			dialog.setOnDismissListener {
				// Cancelling the timer here stops a closed dialog from running onFinish later.
				timer?.cancel()
				onDismiss?.onDismiss(it)
			}
			dialog.window?.setLayout(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT
			)
			dialog.show()
		}

		fun showGiftShop(context: Context, listener: ShopItemListener) {
			val shopService = ShopService(context)
			// The dialog appears only after the gift items arrive; an empty result shows nothing.
			shopService.fetchItems(
				ShopItemType.GIFT,
				callback = object : MainThreadCallback() {
					override fun onResultReceived(result: Any?) {
						showGiftDialog(result as List<ShopItem>)
					}

					private fun showGiftDialog(data: List<ShopItem>) {
						if (data.isEmpty()) {
							return
						}
						val dialog = Dialog(context)
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
						dialog.setContentView(R.layout.dialog_recycler_view)
						dialog.setCanceledOnTouchOutside(true)
						dialog.findViewById<RecyclerView>(R.id.dlg_choose_listView).apply {
							// Three columns lay the gifts out as a grid; selecting one forwards it
							// and closes the dialog.
							layoutManager = GridLayoutManager(context, 3)
							adapter = ShopAdapter(context, data, object : ShopAdapter.OnSelectListener {
								override fun onSelect(item: ShopItem) {
									listener.onShopItemSelected(item)
									dialog.dismiss()
								}
							})
						}
						dialog.window?.setLayout(
							WindowManager.LayoutParams.MATCH_PARENT,
							WindowManager.LayoutParams.WRAP_CONTENT
						)
						dialog.show()
					}
				}
			)
		}
	}
}
