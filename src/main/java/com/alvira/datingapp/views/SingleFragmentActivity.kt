/*
 * Hosts one fragment chosen by a MenuTarget, under a toolbar with an up arrow and a custom title
 * text. The companion's start passes the target as a string extra. onCreate reads it back, sets
 * the title and puts the created fragment into the container.
 */
package com.alvira.datingapp.views

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.binding.ToolbarLayoutBinding
import app.menu.MenuTarget
import res.R

class SingleFragmentActivity : BasicActivity() {

    companion object SingleFragmentLauncher {

        fun start(context: Context, target: MenuTarget) {
            val intent = Intent(context, SingleFragmentActivity::class.java)
            intent.putExtra("target", target.toString())
            context.startActivity(intent)
        }

    }

    private lateinit var binding: ToolbarLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ToolbarLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // A missing extra falls back to "stream". The stored string must round-trip through
        // MenuTarget.valueOf, which is why start stores target.toString().
        val envelope = (intent.extras?.getString("target") ?: "stream")
        val target = MenuTarget.valueOf(envelope)

        binding.titleText.setText(MenuTarget.getTitle(target))

        supportFragmentManager.beginTransaction().apply {
            replace(R.id.container, MenuTarget.createFragment(target))
            commit()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

}
