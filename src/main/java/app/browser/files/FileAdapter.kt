/*
 * Feeds a RecyclerView list that mixes file rows with native ad rows, and keeps the state for
 * multi-select. Rows come from items and are split into two view types by whether the item is a
 * UnifiedNativeAd. Selection state is kept in three places that must agree: selectionMode,
 * selectedFiles and each FileEntity's isSelected flag. The listeners created on each bind change
 * that state directly; a long press enters selection mode, later taps toggle files, and
 * clearSelection leaves the mode. The callbacks report ad binds, taps made outside selection mode
 * and changes of mode.
 */
package app.browser.files

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.elrolix.browser.R
import app.cache.model.FileEntity
import kotlinx.android.synthetic.main.layout_file_item.view.*

class FileAdapter(
    private val onAdBound: () -> Unit,
    internal val onItemClick: (position: Int) -> Unit,
    internal val onSelectionChanged: (isSelectionMode: Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // View type for ad rows; every other item gets 0 and is bound as a file row.
    private val adViewType = 1

    internal var selectionMode = false

    // Kept in step with each FileEntity's isSelected flag by the click listeners and
    // setAllSelected; the flag alone decides the row markers when a row is bound.
    internal val selectedFiles = mutableListOf<FileEntity>()

    // Holds FileEntity and UnifiedNativeAd objects; any other type gets view type 0 and then fails
    // the cast to FileEntity in onBindViewHolder.
    internal val items = mutableListOf<Any>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return if (viewType == adViewType) {
            val adItemView = LayoutInflater.from(parent.context).inflate(R.layout.ad_unified, parent, false)
            AdHolder(adItemView)
        } else {
            val fileItemView = LayoutInflater.from(parent.context).inflate(R.layout.layout_file_item, parent, false)
            FileHolder(fileItemView)
        }
    }

    // When selectedFiles holds every file of items, this deselects everything whatever
    // `selected` is, so it toggles select-all.
    fun setAllSelected(selected: Boolean) {
        var sel = selected
        // With no files and an empty selection, 0 equals 0 and this branch runs. For example, with
        // three files and one selected, a call with true fills the list with all three; a second
        // call then finds 3 == 3 and deselects all.
        if (selectedFiles.size == items.count { it is FileEntity }) {
            sel = false
            selectedFiles.clear()
        } else if (sel) {
            selectedFiles.clear()
            items.forEach {
                if (it is FileEntity) selectedFiles.add(it)
            }
        }
        items.forEach {
            if (it is FileEntity) it.isSelected = sel
        }
        // Redraws every row, since any number of flags may have changed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return if (item is UnifiedNativeAd) adViewType else 0
    }

    inner class FileHolder(view: View) : RecyclerView.ViewHolder(view)

    // Registers each asset view with the UnifiedNativeAdView once per holder, so a bind only has
    // to fill in the content.
    inner class AdHolder( itemView: View) : RecyclerView.ViewHolder(itemView) {
        val adView: UnifiedNativeAdView = itemView.findViewById(R.id.ad_view)

        init {
            adView.mediaView = adView.findViewById<MediaView>(R.id.ad_media)
            adView.headlineView = adView.findViewById(R.id.ad_headline)
            adView.bodyView = adView.findViewById(R.id.ad_body)
            adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
            adView.iconView = adView.findViewById(R.id.ad_icon)
            adView.priceView = adView.findViewById(R.id.ad_price)
            adView.starRatingView = adView.findViewById(R.id.ad_stars)
            adView.storeView = adView.findViewById(R.id.ad_store)
            adView.advertiserView = adView.findViewById(R.id.ad_advertiser)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            adViewType -> {
                val nativeAd = items[position] as UnifiedNativeAd
                val adViewHolder = holder as AdHolder
                val adView = adViewHolder.adView
                // Runs on every bind of an ad row, including rebinds of the same ad after
                // scrolling.
                onAdBound()

                // bind the ad's assets to the views of the UnifiedNativeAdView
                (adView.headlineView as TextView).text = nativeAd.headline

                (adView.bodyView as TextView).text = nativeAd.body
                (adView.callToActionView as Button).text = nativeAd.callToAction

                val icon = nativeAd.icon

                // Missing assets are hidden with INVISIBLE, which keeps their layout space, rather
                // than GONE.
                if (icon == null) {
                    adView.iconView.visibility = View.INVISIBLE

                } else {
                    (adView.iconView as ImageView).setImageDrawable(icon.drawable)
                    adView.iconView.visibility = View.VISIBLE
                }

                if (nativeAd.price == null) {
                    adView.priceView.visibility = View.INVISIBLE
                } else {
                    adView.priceView.visibility = View.VISIBLE
                    (adView.priceView as TextView).text = nativeAd.price
                }

                if (nativeAd.store == null) {
                    adView.storeView.visibility = View.INVISIBLE
                } else {
                    adView.storeView.visibility = View.VISIBLE
                    (adView.storeView as TextView).text = nativeAd.store
                }

                if (nativeAd.starRating == null) {
                    adView.starRatingView.visibility = View.INVISIBLE
                } else {
                    (adView.starRatingView as RatingBar).rating = nativeAd.starRating.toFloat()
                    adView.starRatingView.visibility = View.VISIBLE
                }

                if (nativeAd.advertiser == null) {
                    adView.advertiserView.visibility = View.INVISIBLE
                } else {
                    (adView.advertiserView as TextView).text = nativeAd.advertiser
                    adView.advertiserView.visibility = View.VISIBLE
                }

                // Attaches the ad to the view last, after every asset view has its content.
                adView.setNativeAd(nativeAd)
            }

            else -> {
                val fileHolder = holder as FileHolder

                val itemView = fileHolder.itemView

                val imgType = itemView.img_type

                val fileEntity = items[position] as FileEntity

                // Matching is case-sensitive, so an extension such as "PDF" falls through to the
                // unknown-file icon.
                val iconResId = when (fileEntity.extension) {
                    "mp3" -> R.drawable.ic_mp3
                    "mov" -> R.drawable.ic_mov
                    "pdf" -> R.drawable.ic_pdf
                    "doc" -> R.drawable.ic_doc
                    else -> R.drawable.ic_unknown_file
                }

                imgType.setImageResource(iconResId)

                val txtTitle = itemView.txt_title

                txtTitle.text = fileEntity.title

                val txtLength = itemView.txt_length

                val length = fileEntity.length

                txtLength.text = if (length < 1024) {
                    "$length B"
                } else {
                    // size in the largest fitting binary unit, e.g. "1.5 MB"
                    val exp = (Math.log(length.toDouble()) / Math.log(1024.0)).toInt()
                    // exp is at least 1 here because length is at least 1024. For example, 1536
                    // gives a log ratio of about 1.06, so exp is 1 and the unit is 'K', and 1536 /
                    // 1024 formats as "1.5 KB". The decimal separator follows the default locale.
                    val unit = "KMGTPE"[exp - 1]
                    String.format("%.1f %sB", length / Math.pow(1024.0, exp.toDouble()), unit)
                }

                val isSelected = fileEntity.isSelected

                val imgRedRect = itemView.img_red_rectangle

                imgRedRect.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE

                val imgSelectedSign = itemView.img_selected_sign

                imgSelectedSign.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE

                // Each bind installs new listeners that hold this position and this adapter, so
                // they read and change the shared selection state for that row.
                itemView.setOnClickListener(FileItemClickListener(itemView, this, position))

                itemView.setOnLongClickListener(FileItemLongClickListener(itemView, this, position))
            }
        }


    }

    // Leaves selection mode: it reports false to onSelectionChanged, then unmarks every file and
    // redraws the list.
    fun clearSelection() {
        selectionMode = false

        onSelectionChanged(false)

        // Emptied first because setAllSelected(false) leaves the list untouched unless its count
        // matches the files in items.
        selectedFiles.clear()

        // With selectedFiles now empty, this call takes the all-selected branch only when items
        // holds no files; otherwise sel stays false and the loop clears every flag.
        setAllSelected(false)
    }
}
