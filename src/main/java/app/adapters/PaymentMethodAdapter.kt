/*
 * Lists a fixed set of payment methods given at construction, each row showing a name and an
 * image, and reports the tapped method to a listener. Each holder stores the method and listener
 * from its last bind. The click handler, set once when the holder is created, reads them at tap
 * time.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res.LayoutIds2
import app.res.ResourceIds
import com.alvira.datingapp.network.response.model.PaymentMethod
import com.alvira.datingapp.widgets.NetworkImage

/**
 * methods is kept as given and read by position on every bind and count, so the row count follows
 * that list's size.
 */
class PaymentMethodAdapter(
    private val context: Context,
    private val methods: List<PaymentMethod>,
    private val listener: OnMethodChosenListener) : RecyclerView.Adapter<PaymentMethodAdapter.PaymentMethodViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    interface OnMethodChosenListener {
        fun onMethodChosen(method: PaymentMethod)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentMethodViewHolder {
        val view = inflater.inflate(LayoutIds2.itm_lst_pymnt_meth, parent, false)
        return PaymentMethodViewHolder(view)
    }

    override fun onBindViewHolder(holder: PaymentMethodViewHolder, position: Int) {
        holder.bind(methods[position], listener)
    }

    override fun getItemCount() = methods.size

    override fun getItemId(position: Int) = position.toLong()


    inner class PaymentMethodViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val nameView = itemView.findViewById<TextView>(ResourceIds.itm_lst_pymnt_meth_name)
        private val image = itemView.findViewById<NetworkImage>(ResourceIds.itm_lst_pymnt_meth_image)
        // Both are set only in bind, so a tap before the first bind reaches no listener.
        private var method: PaymentMethod? = null
        private var listener: OnMethodChosenListener? = null

        init {
            itemView.setOnClickListener {
                method?.let {
                    listener?.onMethodChosen(it)
                }
            }
        }

        // The listener is passed on each bind, although the adapter always hands over the one from
        // its constructor.
        fun bind(method: PaymentMethod, onChooseListener: OnMethodChosenListener) {
            this.method = method
            this.listener = onChooseListener
            nameView.text = method.name
            image.setImageUrl(method.image)
        }
    }
}
