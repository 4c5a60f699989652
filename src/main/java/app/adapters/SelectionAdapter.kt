/*
 * Lists the values of map as checkable rows and records the chosen keys directly in the caller's
 * selectedKeys list. Rows follow the key order of map, copied once into keys. A tap toggles the
 * row's checkbox, updates selectedKeys, and redraws every row so all checkboxes reflect the list.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res.LayoutIds2
import app.res.ResourceIds

class SelectionAdapter(private val context: Context, val map: Map<String, String>, val selectedKeys: ArrayList<String>, val isMultiSelect: Boolean) : RecyclerView.Adapter<SelectionAdapter.KeyViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val keys: ArrayList<String> = ArrayList(map.keys)

    override fun getItemCount(): Int = keys.size
    override fun getItemId(position: Int): Long = position.toLong()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeyViewHolder = KeyViewHolder(inflater.inflate(LayoutIds2.itm_lst_slct_about, parent, false))

    override fun onBindViewHolder(holder: KeyViewHolder, position: Int) {
        val key = keys[position]
        holder.bindKey(key)
    }

    inner class KeyViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val titleText: TextView = v.findViewById(ResourceIds.itm_lst_slct_about_text)
        private val checkbox: CheckBox = v.findViewById(ResourceIds.itm_lst_slct_about_checkbox)
        private var currentKey: String? = null

        init {
            // In single-select mode a check first clears the list, so selectedKeys then holds only
            // this key. Unchecking removes just this key. Redrawing all rows unchecks the key
            // selected before.
            v.setOnClickListener { view: View ->
                if (currentKey != null) {
                    checkbox.isChecked = !checkbox.isChecked
                    if (checkbox.isChecked) {
                        if (!isMultiSelect) {
                            selectedKeys.clear()
                        }
                        selectedKeys.add(currentKey!!)
                    }
                    else
                        selectedKeys.remove(currentKey!!)
                    notifyDataSetChanged()
                }
            }
        }

        fun bindKey(key: String) {
            currentKey = key
            // The checked state comes from selectedKeys, not from whatever the recycled checkbox
            // showed.
            checkbox.isChecked = selectedKeys.indexOf(key) >= 0
            titleText.text = map[key]
        }
    }
}
