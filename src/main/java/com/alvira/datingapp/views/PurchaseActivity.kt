/*
 * Shows the coin packs for sale and runs purchases through a PurchaseManager that is built with
 * this activity as its PurchaseView. onCreate loads the current user, hands it to the manager and
 * then asks for products. The overridden view methods (showPacks, showLoading, showError,
 * showEmpty, onFinished) update the screen. A chosen pack goes through handlePackSelection to
 * startPurchase, with a payment-method dialog when more than one method is offered. The user and
 * selectedPack fields are shared by these callbacks, and the coin count goes back to the caller on
 * back navigation.
 */
package com.alvira.datingapp.views

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.adapters.PackClickListener
import app.adapters.PurchasePackAdapter
import app.api.MainThreadCallback
import app.api.UserManager
import app.binding.ListScreenBinding2
import app.dialogs.DialogHelper
import app.dialogs.NetworkUtils
import app.purchase.PurchaseManager
import app.purchase.PurchaseView
import app.ui.BonusAdController
import com.alvira.datingapp.network.response.model.PaymentMethod
import com.alvira.datingapp.storage.model.PurchasePack
import com.alvira.datingapp.storage.model.User
import com.alvira.datingapp.storage.model.enums.BonusType
import dating.prefs.AppStateStore

class PurchaseActivity : BasicActivity(), PurchaseView {

    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }

        fun createIntent(context: Context): Intent {
            return Intent(context, PurchaseActivity::class.java)
        }

        /**
         * The sku extra is read in onCreate. If an offered pack has the same sku, showPacks
         * selects it and starts its purchase without a tap.
         */
        fun startWithSku(context: Context, sku: String) {
            val intent = createIntent(context)
            intent.putExtra("sku", sku)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ListScreenBinding2
    private lateinit var helper: PurchaseManager
    private lateinit var userDataManager: UserManager
    /**
     * Stays null until loadCurrentUser returns. Until then, purchases pass 0 as the coin count and
     * the back result carries no coin value.
     */
    private var user: User? = null
    private var selectedPack: PurchasePack? = null
    /**
     * Holds the state last applied by showLoading. It starts false, so a first showLoading(false)
     * changes nothing.
     */
    private var loading: Boolean = false
    /**
     * Never null after onCreate. An empty string means no automatic purchase.
     */
    private lateinit var instantPurchaseSku: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ListScreenBinding2.inflate(this.layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // SKU passed by the caller to be purchased right away
        instantPurchaseSku = intent?.extras?.getString("sku", "") ?: ""
        userDataManager = UserManager(this)
        helper = PurchaseManager(this, this)

        // The banner image and subtitle start hidden; showPacks decides whether to show them.
        binding.emptyIcon.setImageResource(viewSettings.coinIcon)
        binding.avatarImage.visibility = View.GONE
        binding.subtitleText.visibility = View.GONE

        // Products are queried only after the user is loaded, so the manager has already received
        // the user through onUserUpdated.
        userDataManager.loadCurrentUser(object : MainThreadCallback() {
            public override fun onResultReceived(result: Any?) {
                val model = result as User
                user = model
                binding.titleText.text = user!!.coinsCount.toString()
                helper.onUserUpdated(model)
                helper.queryProducts(instantPurchaseSku)
            }
        })
    }

    override fun onPause() {
        super.onPause()
        // Paired with retry in onResume, so work cancelled on pause is restarted when the screen
        // returns.
        helper.cancel()
    }

    override fun onResume() {
        super.onResume()
        helper.retry()
    }

    /**
     * Always reports RESULT_OK with the latest known coin count, whether or not anything was
     * bought.
     */
    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra("coins", user?.coinsCount)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onSupportNavigateUp(): Boolean {
        this.onBackPressed()
        return true
    }

    override fun showPacks(
        purchaseOptions: ArrayList<PurchasePack>,
        paymentMethods: ArrayList<PaymentMethod>,
        bannerImage: String,
        bannerText: String,
        bannerTextColor: String
    ) {
        // Two columns in grid mode, otherwise one; the adapter gets the same flag for its item
        // layout.
        binding.itemList.setLayoutManager(GridLayoutManager(this, if (viewSettings.purchaseIsGrid()) 2 else 1))
        binding.itemList.setAdapter(PurchasePackAdapter(this, purchaseOptions, object : PackClickListener {
            override fun onPackClick(pack: PurchasePack) {
                handlePackSelection(pack, paymentMethods)
            }
        }, viewSettings.purchaseIsGrid()))

        // Only the first pack whose sku matches is used. The early return skips the default
        // preselection and the banner setup, so those views keep their previous visibility.
        if (!TextUtils.isEmpty(instantPurchaseSku)) {
            val instantPacks: MutableList<PurchasePack> = ArrayList()
            for (pack in purchaseOptions) {
                if (pack.sku == instantPurchaseSku) {
                    instantPacks.add(pack)
                }
            }
            if (!instantPacks.isEmpty()) {
                selectedPack = instantPacks[0]
                val adapter = binding.itemList.getAdapter() as PurchasePackAdapter
                adapter.setSelectedPack(selectedPack!!)
                handlePackSelection(selectedPack!!, paymentMethods)
                return
            }
        }

        // Preselect the pack marked for highlighting
        val defaultPacks: MutableList<PurchasePack> = ArrayList()
        for (pack in purchaseOptions) {
            // A pack with viewInfo "1" is the default highlight; if several have it, the first one
            // wins.
            if (pack.viewInfo == "1") {
                defaultPacks.add(pack)
            }
        }
        if (!defaultPacks.isEmpty()) {
            selectedPack = defaultPacks[0]
            val adapter = binding.itemList.getAdapter() as PurchasePackAdapter
            adapter.setSelectedPack(selectedPack!!)
        }

        // A banner image from the server takes priority. Otherwise a bonus image is shown only if
        // some pack grants more coins than its default amount (for example 120 against 100), a
        // bonus is stored, it is not of type EMAIL_CONFIRM, and it has an image.
        if (!TextUtils.isEmpty(bannerImage)) {
            binding.avatarImage.visibility = View.VISIBLE
            binding.avatarImage.setImageUrl(bannerImage)
        } else {
            // Packs granting extra coins get the bonus banner
            val bonusPacks: MutableList<PurchasePack> = ArrayList()
            for (pack in purchaseOptions) {
                if (pack.coins > pack.defaultCoins) {
                    bonusPacks.add(pack)
                }
            }
            if (!bonusPacks.isEmpty()) {
                val bonus = BonusAdController.loadBonus(this)
                if (bonus != null && bonus.type !== BonusType.EMAIL_CONFIRM && !TextUtils.isEmpty(bonus.image)) {
                    binding.avatarImage.visibility = View.VISIBLE
                    binding.avatarImage.setImageUrl(bonus.image)
                } else {
                    binding.avatarImage.visibility = View.GONE
                }
            } else {
                binding.avatarImage.visibility = View.GONE
            }
        }

        if (!TextUtils.isEmpty(bannerText)) {
            binding.subtitleText.visibility = View.VISIBLE
            binding.subtitleText.text = bannerText
            if (!TextUtils.isEmpty(bannerTextColor)) {
                // Color.parseColor accepts forms such as #RRGGBB and throws
                // IllegalArgumentException on a string it cannot parse.
                binding.subtitleText.setTextColor(Color.parseColor(bannerTextColor))
            }
        } else {
            binding.subtitleText.visibility = View.GONE
        }
    }

    private fun handlePackSelection(pack: PurchasePack, paymentMethods: ArrayList<PaymentMethod>) {
        selectedPack = pack
        val adapter = binding.itemList.getAdapter() as PurchasePackAdapter
        adapter.setSelectedPack(pack)
        // With several methods the user picks one in a dialog. With exactly one it is used
        // directly, and with none a default PaymentMethod() is passed.
        if (paymentMethods.size > 1) {
            DialogHelper.showPaymentMethods(this, paymentMethods, object : DialogHelper.DialogFactory.MethodListener {
                override fun onMethodChosen(method: PaymentMethod) {
                    startPurchase(method)
                }
            })
        } else {
            val method: PaymentMethod
            if (paymentMethods.size == 1) {
                method = paymentMethods[0]
            } else {
                method = PaymentMethod()
            }
            startPurchase(method)
        }
    }

    private fun startPurchase(paymentMethod: PaymentMethod) {
        // Both the dialog path and the direct path end here, so a missing selection ends the flow
        // quietly.
        if (selectedPack == null) return
        if (NetworkUtils.isOnline(this)) {
            helper.purchase(paymentMethod.type, selectedPack!!, user?.coinsCount ?: 0)
        } else if (!isFinishing) {
            DialogHelper.showSimpleAlert(this)
        }
    }

    /**
     * Keeps the header, the cached user and the manager in step when the user changes.
     */
    override fun onUserEvent(user: User) {
        this.user = user
        binding.titleText.text = user.coinsCount.toString()
        helper.onUserUpdated(user)
    }

    public override fun onFinished(purchaseInProgress: Boolean) {
        // The warning is shown only when the manager reports that a purchase was still in
        // progress.
        if (!isFinishing && purchaseInProgress) {
            DialogHelper.showWarningDialog(this)
        }
    }

    /**
     * Receives the new coin total. It re-queries products, requests a bonus ad, updates the
     * header, stores the user with that total and counts one more purchase for the rating logic.
     */
    public override fun showError(coins: Int) {
        // Clearing the SKU before re-querying keeps the refreshed product list from auto-starting
        // the same instant purchase again; showPacks only auto-buys while this field is
        // non-empty.
        instantPurchaseSku = ""
        helper.queryProducts(instantPurchaseSku)

        BonusAdController(this).requestAd()

        binding.titleText.text = coins.toString()
        val u = user
        if (u != null) {
            // Only the cached user is changed here; storeUserAsync persists it in the background.
            u.coinsCount = coins
            userDataManager.storeUserAsync(u)

            val appState = AppStateStore.getInstance(this)
            val ratingData = appState.ratingData
            // Adds one to the stored purchase count and saves the store before showDialog reads
            // it, so the rating check sees the new count.
            ratingData.setPurchases(ratingData.getPurchases() + 1)
            appState.save()

            if (!isFinishing && appState.ratingData.showDialog(this, true)) {
                DialogHelper.showRateDialog(this@PurchaseActivity)
            }
        }
    }

    public override fun showEmpty() {
        if (!isFinishing) {
            DialogHelper.showWarningDialog(this)
        }
    }

    public override fun showLoading(loading: Boolean) {
        // Repeated calls with the same state are ignored. Otherwise true shows the loading bar and
        // hides the list, and false does the reverse.
        if (loading == this.loading) return

        val viewToHide: View

        if (loading) {
            binding.loadingBar.visibility = View.VISIBLE
            viewToHide = binding.itemList
        } else {
            binding.itemList.visibility = View.VISIBLE
            viewToHide = binding.loadingBar
        }

        viewToHide.visibility = View.GONE
        this.loading = loading
    }
}
