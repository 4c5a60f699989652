/*
 * Pages through a user's pictures and always shows at least one page. Page 0, and any page without
 * a matching image, shows the user's profile image. Every other page loads images[position] from
 * its URL.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import res.LayoutIds
import app.res.ResourceIds
import com.alvira.datingapp.storage.model.User
import com.alvira.datingapp.widgets.NetworkImage

class UserImageAdapter(private val context: Context) : RecyclerView.Adapter<UserImageAdapter.ImageHolder>() {
    private var user: User? = null
    private val inflater = LayoutInflater.from(context)

    override fun getItemCount(): Int {
        // Example: no user gives 1 page, an empty images list gives 1, and three images give 3.
        return Math.max(if (user?.images == null) 1 else user!!.images.size, 1)
    }

    override fun onBindViewHolder(holder: ImageHolder, position: Int) {
        if (position <= 0 || user == null || position >= user!!.images.size)
            holder.bindProfile(user)
        else {
            val url = user!!.images[position]
            holder.bindUrl(url)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        return ImageHolder(inflater.inflate(LayoutIds.itm_pager_image, parent, false))
    }

    fun setUser(user: User) {
        // Returns early when the stored user's image count equals the new user's, so only a change
        // in count stores the new user and redraws.
        if (this.user?.images != null && this.user!!.images.size == user.images.size) return
        this.user = user
        notifyDataSetChanged()
    }

    class ImageHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {
        private val imageView: NetworkImage = rootView.findViewById(ResourceIds.itm_pager_image)

        fun bindUrl(url: String) {
            imageView.setImageUrl(url)
        }

        fun bindProfile(user: User?) {
            imageView.setUserImage(user)
        }
    }
}
