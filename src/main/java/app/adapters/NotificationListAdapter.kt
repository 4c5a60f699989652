/*
 * Shows notifications in a list, each row with an image, an optional title, the text and a sent
 * date or time. addItems appends at the end while addItemFirst inserts at the top. A tap on a row
 * posts an OpenTargetEvent built from the notification's view and its parameter.
 */
package app.adapters

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.DateFormat
import app.dialogs.DateUtils
import events.OpenTargetEvent
import app.res.LayoutIds2
import app.res.ResourceIds
import com.alvira.datingapp.storage.model.Notification
import com.alvira.datingapp.widgets.NetworkImage

class NotificationListAdapter(private val context: Context) : RecyclerView.Adapter<NotificationListAdapter.NotificationViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    private val items = ArrayList<Notification>()

    /**
     * Appends after the existing items and redraws all rows; nothing is replaced, so passing the
     * same list twice shows each notification twice.
     */
    fun addItems(items: List<Notification>) {
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        val view = inflater.inflate(LayoutIds2.itm_lst_ntfct, parent, false)
        return NotificationViewHolder(view)
    }

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        holder.bind(context, items[position])
    }

    override fun getItemCount() = items.size

    override fun getItemId(position: Int) = position.toLong()

    /**
     * Only position 0 is announced, so the rows already shown move down by one without a full
     * redraw.
     */
    fun addItemFirst(notification: Notification) {
        items.add(0, notification)
        notifyItemInserted(0)
    }

    class NotificationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private var notification: Notification? = null

        private val image: NetworkImage = itemView.findViewById(ResourceIds.itm_lst_ntfct_image)
        private val headerView: TextView = itemView.findViewById(ResourceIds.itm_lst_ntfct_header)
        private val descrView: TextView = itemView.findViewById(ResourceIds.itm_lst_ntfct_descr)
        private val dateView: TextView = itemView.findViewById(ResourceIds.itm_lst_ntfct_date)

        /**
         * Set once per holder; it reads the notification from the latest bind, and a tap before
         * any bind does nothing.
         */
        init {
            itemView.setOnClickListener {
                notification?.let {
                    // A null viewParam is sent as an empty string.
                    OpenTargetEvent.post(it.view, it.viewParam ?: "")
                }
            }
        }

        /**
         * onBindViewHolder never passes hideDate, so rows bound there always show the date.
         */
        fun bind (context: Context, notification: Notification, hideDate: Boolean = false) {
            this.notification = notification
            //Sent date
            if (DateUtils.isDifferentDay(notification.timestamp)) {
                dateView.text = DateUtils.formatRelativeDate(context, notification.timestamp, DateFormat.FRONTEND_DATE_SHORT_WITH_TODAY)
            } else {
                dateView.text = DateUtils.formatRelativeDate(context, notification.timestamp, DateFormat.FRONTEND_TIME)
            }
            dateView.visibility = if (hideDate) View.GONE else View.VISIBLE

            image.setImageUrl(notification.image)
            headerView.text = notification.title
            // Checks the text the view now holds, so a null or empty title hides the header
            // instead of leaving a blank line.
            headerView.visibility = if (TextUtils.isEmpty(headerView.text)) View.GONE else View.VISIBLE
            descrView.text = notification.text
        }
    }
}
