/*
 * Shows a two-column grid of users for a city and country, or for the surrounding area when no
 * city is given, loading 20 users per page. The launchers store the extras, and onCreate reads
 * them and loads the first page. After that, the recycler's load-next listener calls loadCities
 * again. Each request uses the adapter's current item count as its offset. The spinner is only
 * toggled for the first page, and a page shorter than 20 marks the list as fully loaded.
 */
package com.alvira.datingapp.views

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.adapters.RelationListAdapter
import analytics.Analytics
import analytics.AnalyticsEvent
import analytics.AnalyticsParam
import app.api.MainThreadCallback
import app.api.StreamService
import app.binding.ToolbarRecyclerBinding
import com.alvira.datingapp.storage.model.User
import com.alvira.datingapp.widgets.CustomRecyclerView
import res.R

class CityOrRadiusActivity : BasicActivity() {
    companion object Launcher {
        fun startWithLocation(context: Context, city: String, country: String, onlineOnly: Boolean) {
            val intent = Intent(context, CityOrRadiusActivity::class.java)
            intent.putExtra("city", city)
            intent.putExtra("country", country)
            intent.putExtra("online", onlineOnly)
            context.startActivity(intent)
        }
        /**
         * No city or country is passed, so both keep their default of an empty string and the
         * request is sent with empty values.
         */
        fun startOnline(context: Context, onlineOnly: Boolean) {
            val intent = Intent(context, CityOrRadiusActivity::class.java)
            intent.putExtra("online", onlineOnly)
            context.startActivity(intent)
        }
    }

    private lateinit var streamDataManager: StreamService
    private var adapter: RelationListAdapter? = null
    private lateinit var binding: ToolbarRecyclerBinding
    private var onlineOnly = false
    private var city: String? = ""
    private var country: String? = ""
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ToolbarRecyclerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // Without a city extra the title stays the surround string; with one, the title is the
        // city name.
        var title: CharSequence = getText(R.string.surround)
        if (intent.hasExtra("city")) {
            val extras = intent.extras
            city = extras?.getString("city")
            title = city.toString()
        }
        binding.titleView.text = title
        if (intent.hasExtra("country")) {
            val extras = intent.extras
            country = extras?.getString("country")
        }
        // If there are no extras at all, the screen falls back to showing all users, not just
        // online ones.
        onlineOnly = intent.extras?.getBoolean("online") ?: false
        streamDataManager = StreamService(this)
        val manager = GridLayoutManager(this, 2)
        binding.recyclerView.setLayoutManager(manager)
        adapter = RelationListAdapter(this, viewSettings, 0, 2)
        binding.recyclerView.setAdapter(adapter)
        loadCities()
        binding.recyclerView.setOnLoadNextListener(object :
            CustomRecyclerView.OnLoadNextListener {
                override fun onLoadNext() {
                    loadCities()
                }

            })
        // The view is only tracked when both city and country are non-empty, so startOnline
        // launches are never tracked.
        if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(country)) {
            Analytics.track(
                this, AnalyticsEvent.VIEW_HOTSPOT, AnalyticsParam("city", city!!),
                AnalyticsParam("country", country!!)
            )
        }
    }

    /**
     * Passing reset = true clears the adapter first, so the offset restarts at 0.
     */
    private fun loadCities(reset: Boolean = false) {
        if (adapter == null) {
            return
        }
        if (reset) {
            adapter!!.clearUsers()
        }
        // The count is captured before the request so the callbacks know whether this was the
        // first page. For example, the first call sees 0 and hides the grid behind the spinner,
        // while a later call sees 20 and leaves both views alone.
        val count: Int = adapter!!.itemCount
        if (count <= 0) {
            if (binding.progressBar != null) binding.progressBar!!.visibility =
                View.VISIBLE
            binding.recyclerView?.visibility = View.INVISIBLE
        }
        streamDataManager.streamByLocation(
            city!!,
            country!!,
            onlineOnly,
            20,
            adapter!!.itemCount,
            object : MainThreadCallback() {
                override fun onComplete() {
                    // The loading flag is cleared here and in applyCities, so the recycler can ask
                    // for another page once a request ends.
                    binding.recyclerView.loading = false
                    if (count <= 0) {
                        if (binding.progressBar != null) binding.progressBar!!.visibility =
                            View.INVISIBLE
                        binding.recyclerView?.visibility = View.VISIBLE
                    }
                }

                override fun onResultReceived(result: Any?) {
                    applyCities(result  as List<*>)
                }

                fun applyCities(data: List<*>) {

                    if (adapter != null) {
                        // A short page ends paging; for example, 13 results set allLoaded and no
                        // further pages are requested.
                        if (data.size < 20) {
                            binding.recyclerView?.allLoaded = true
                        }
                        adapter!!.addUsers(data as List<User>)
                        if (count <= 0) {
                            if (binding.progressBar != null) binding.progressBar!!.visibility =
                                View.INVISIBLE
                            binding.recyclerView?.visibility = View.VISIBLE
                        }
                    }
                    binding.recyclerView.loading = false
                }
            })
    }

}
