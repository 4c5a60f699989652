/*
 * Shows ticker entries, each an image loaded from its URL next to HTML-formatted text, and reports
 * a tapped entry to the TickerListener. The compact flag only switches the text color between the
 * alternative color and the normal ticker color. The list is given once at construction, and no
 * method here changes it.
 */
package app.adapters

import android.content.Context
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.ui.TickerController
import com.alvira.datingapp.storage.model.Ticker
import com.alvira.datingapp.widgets.NetworkImage

class TickerAdapter(
    val context: Context,
    private val ticker: List<Ticker>,
    private val compact: Boolean,
    val listener: TickerController.TickerListener
) : RecyclerView.Adapter<TickerAdapter.TickerViewHolder>() {

    inner class TickerViewHolder(
        v: View
    ) : RecyclerView.ViewHolder(
        v
    ) {

        private val textView: TextView = v.findViewById(
            R.id.itm_tcker_text
        )

        private val image: NetworkImage = v.findViewById(
            R.id.itm_tcker_image
        )

        /**
         * The last bound entry. The click handler reads it so a recycled row reports the entry it
         * now shows, and a tap before any bind does nothing.
         */
        private var ticker: Ticker? = null

        init {

            v.setOnClickListener {

                ticker?.let {

                    listener.onTickerSelected(
                        it
                    )
                }
            }
        }

        fun bind(
            ticker: Ticker
        ) {

            this.ticker = ticker

            image.setImageUrl(
                ticker.image
            )

            textView.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (compact)
                        R.color.text_alt
                    else
                        R.color.ticker_text
                )
            )

            // Html.fromHtml with a flags argument exists only from API 24 (N), so older versions
            // use the one-argument form. FROM_HTML_MODE_COMPACT separates block elements with a
            // single line break.
            textView.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                Html.fromHtml(
                    ticker.text, Html.FROM_HTML_MODE_COMPACT
                )
            else
                Html.fromHtml(
                    ticker.text
                )
        }
    }

    private val inflater: LayoutInflater = LayoutInflater.from(
        context
    )

    override fun getItemCount(): Int {

        return ticker.size
    }

    override fun getItemId(
        position: Int
    ): Long {

        // Ids equal positions, so an id names whichever entry currently sits at that position.
        return position.toLong()
    }

    override fun onBindViewHolder(
        holder: TickerViewHolder,
        position: Int
    ) {

        val item = ticker[position]

        holder.bind(
            item
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TickerViewHolder {

        // Passing the parent with attach set to false applies the row's layout params but leaves
        // attaching to RecyclerView.
        val view = inflater.inflate(
            R.layout.item_ticker, parent,
            false
        )

        return TickerViewHolder(
            view
        )
    }
}
