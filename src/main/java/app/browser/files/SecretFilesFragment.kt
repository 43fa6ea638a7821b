/*
 * Shows the files kept in a secret folder as a list with native ads mixed in, and lets the user
 * add, open, move back or delete them. Each list from the view model replaces the adapter's items;
 * up to five ads are loaded once and put back at fixed positions after every update. The add
 * button opens the system picker, and onActivityResult passes each chosen URI to the view model.
 * Selection mode in the adapter shows or hides the menu actions, and those actions change the view
 * model and the adapter's items together.
 */
package app.browser.files

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.core.view.isInvisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.billing.subscription.AdManagerHolder
import app.billing.subscription.PermissionChecker
import app.billing.subscription.PreferencesHolder
import app.notes.viewer.SelectionCallback
import app.cache.model.FileEntity
import app.di.component.AppComponentHolder
import app.di.component.ComponentFactory
import app.di.component.FragmentComponent
import app.ads.banner.d
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.elrolix.browser.MainActivity
import com.elrolix.browser.R
import kotlinx.android.synthetic.main.fragment_secret_files.*
import java.io.File

class SecretFilesFragment : Fragment(R.layout.fragment_secret_files),
    SelectionCallback {

    /**
     * Set in onAttach, which runs before onViewCreated first reads viewModel, so the factory is
     * ready when the view model is built.
     */
    private lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var permissionHelper: PermissionChecker
    /**
     * Kept so the per-ad callback can ask whether the batch is still loading.
     */
    @JvmField var nativeAdLoader: AdLoader? = null
    /**
     * Last list from the view model, without ads; insertNativeAds uses its size to choose ad
     * slots.
     */
    private var fileList = listOf<FileEntity>()
    /**
     * Loaded ads outlive list updates; once the list has any, later updates reuse them instead of
     * loading more.
     */
    @JvmField val nativeAdList: MutableList<UnifiedNativeAd> = mutableListOf()
    /**
     * Ads asked for in one request; insertNativeAds places at most four of them.
     */
    private val adLoadCount = 5
    /**
     * Null until onCreateOptionsMenu runs, so the selection callback's safe calls do nothing
     * before then.
     */
    private var menu: Menu? = null

    private val viewModel: FileViewModel by viewModels {
        viewModelFactory
    }

    /**
     * Built on first use, which is the clearSelection call in onPageSelected. The three lambdas
     * handle an ad request, a click at a position and a change of selection mode.
     */
    private val fileAdapter: FileAdapter by lazy {
        FileAdapter(
            { AdManagerHolder.manager!!.loadAd("native") },
            { position ->
                openFile(position)
            },
            { isSelectionMode ->
                menu?.findItem(R.id.action_select_all)?.isVisible = isSelectionMode
                menu?.findItem(R.id.action_move_back)?.isVisible = isSelectionMode
                menu?.findItem(R.id.action_delete_file)?.isVisible = isSelectionMode
                menu?.findItem(android.R.id.home)?.isVisible = isSelectionMode
                if (isSelectionMode) {
                    (activity as MainActivity).supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close)
                } else {
                    // Leaving selection mode removes the navigation icon; entering it sets the
                    // close icon again.
                    toolbar.navigationIcon = null
                }
            }
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (ComponentFactory.factory.createFragmentComponent((requireActivity() as AppComponentHolder).appComponent) as FragmentComponent).let {
            permissionHelper = it.permissionCheckerProvider.get()
            viewModelFactory = it.buildViewModelFactory()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        onPageSelected()
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = fileAdapter
        // The placeholder stays visible until a non-empty list arrives.
        updateEmptyState(true)

        // Each update clears the items, ads included, and the selection, then refills them, so a
        // selection made before an update is lost.
        viewModel.getMediaList().observe(viewLifecycleOwner, Observer {
            fileList = it
            fileAdapter.items.clear()
            fileAdapter.clearSelection()
            fileAdapter.items.addAll(it)
            // An empty list does not touch the placeholder here; insertNativeAds sets it from
            // fileList once ads exist.
            if (it.isNotEmpty())
                updateEmptyState(false)

            if (nativeAdList.isEmpty()) {
                AdManagerHolder.manager!!
                val context = requireContext()
                val preferences = d.c(context)
                // the first session uses the default ad unit, later ones the stored key
                val adUnitId = if (preferences.a.getBoolean("current_session_clear", true)) {
                    "ca-app-pub-0000000000000000/0000000000"
                } else {
                    preferences.a.getString("second_native_key", "")!!
                }
                nativeAdLoader = AdLoader.Builder(context, adUnitId)
                    .forUnifiedNativeAd { nativeAd ->
                        nativeAdList.add(nativeAd)
                        // isLoading turns false only when the batch ends, so earlier ads just pile
                        // up and insertion runs once per batch.
                        if (nativeAdLoader?.isLoading == false) {
                            insertNativeAds()
                        }
                    }
                    .withAdListener(object : AdListener() {})
                    .build()
                nativeAdLoader?.loadAds(AdRequest.Builder().build(), adLoadCount)
            } else {
                // Cached ads go back into the freshly filled item list.
                insertNativeAds()
            }
        })

        btn_add.setOnClickListener {
            // The picker opens only when the checker returns true.
            if (permissionHelper.checkStoragePermission(this)) {
                val intent = Intent()
                intent.type = "*/*"
                intent.action = Intent.ACTION_GET_CONTENT
                val mimeTypes = arrayOf(
                    "application/*",
                    "audio/*",
                    "font/*",
                    "message/*",
                    "model/*",
                    "video/*",
                    "multipart/*",
                    "text/*"
                )
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)

                // Set before each outside activity is started, here and in openFile.
                PreferencesHolder.preferences!!.setAnotherActivity(true)
                startActivityForResult(
                    Intent.createChooser(intent, getString(R.string.choose_file)),
                    CHOOSE_FILE_REQUEST_CODE
                )
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so onCreateOptionsMenu is called and the menu can be stored.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.image_viewer_menu, menu)
        this.menu = menu
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_select_all -> {
                fileAdapter.setAllSelected(true)
                true
            }
            R.id.action_move_back -> {
                // selectedFiles is read by both the view model call and the local removal before
                // clearSelection runs.
                viewModel.moveFileBack(fileAdapter.selectedFiles)
                fileAdapter.items.removeAll(fileAdapter.selectedFiles)
                fileAdapter.notifyDataSetChanged()
                fileAdapter.clearSelection()
                // Removing items locally updates the list without waiting for the view model to
                // emit again.
                updateEmptyState(fileAdapter.items.isEmpty())
                true
            }
            R.id.action_delete_file -> {
                viewModel.removeFiles(fileAdapter.selectedFiles)
                fileAdapter.items.removeAll(fileAdapter.selectedFiles)
                fileAdapter.notifyDataSetChanged()
                fileAdapter.clearSelection()
                updateEmptyState(fileAdapter.items.isEmpty())
                true
            }
            // The home button closes selection mode.
            android.R.id.home -> {
                fileAdapter.clearSelection()
                true
            }
            else -> false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Also called from onViewCreated, so the toolbar and menu are set up whenever the view is
     * created.
     */
    override fun onPageSelected() {
        val activity = activity as MainActivity
        activity.setupToolbar(toolbar, true)
        toolbar.title = getString(R.string.files)
        activity.supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close)
        toolbar.setTitleTextAppearance(requireContext(), R.style.RobotoBoldTextAppearance)
        fileAdapter.clearSelection()
        setHasOptionsMenu(true)
    }

    /**
     * position must point at a FileEntity; an ad at that position makes the cast throw
     * ClassCastException.
     */
    fun openFile(position: Int) {
        val intent = Intent(Intent.ACTION_VIEW)
        val file = File((fileAdapter.items[position] as FileEntity).secretPath)
        // The authority must match a FileProvider declared for this package, and the file must lie
        // under its configured paths, or getUriForFile throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(
            requireContext(),
            requireContext().applicationContext.packageName + ".FileProvider",
            file
        );

        // getMimeTypeFromExtension returns null for an unknown extension, leaving the type unset.
        intent.setDataAndType(
            uri, MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                (fileAdapter.items[position] as FileEntity).extension
            )
        )
        // These flags let the app that opens the URI read and write it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

        try {
            PreferencesHolder.preferences!!.setAnotherActivity(true)
            startActivity(intent)
        } catch (ex: android.content.ActivityNotFoundException) {
            Toast.makeText(context, getString(R.string.no_available_open), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Puts ads at positions 3, 9, 16 and 23, each only if the file list and the ad list are large
     * enough. Positions count earlier inserts: with 10 files and 2 ads, ad 0 goes to 3, then ad 1
     * to 9, which is after 8 files, giving 12 items.
     */
    fun insertNativeAds() {
        if (nativeAdList.size <= 0) {
            return
        }

        if (fileList.size > 3) {
            fileAdapter.items.add(
                3,
                nativeAdList[0]
            )
        }

        if (fileList.size > 8 && nativeAdList.size > 1) {
            fileAdapter.items.add(
                9,
                nativeAdList[1]
            )
        }

        if (fileList.size > 16 && nativeAdList.size > 2) {
            fileAdapter.items.add(
                16,
                nativeAdList[2]
            )
        }

        if (fileList.size > 23 && nativeAdList.size > 3) {
            fileAdapter.items.add(
                23,
                nativeAdList[3]
            )
        }

        fileAdapter.notifyDataSetChanged()
        // The empty state follows the file count and ignores ads.
        updateEmptyState(fileList.isEmpty())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancel or any other request code is ignored.
        if (requestCode == CHOOSE_FILE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {

            data?.let {
                // A multiple selection comes back in clipData, and a single pick comes back in
                // data; data is read only without clipData, as a single pick may fill both.
                if (data.clipData != null) {
                    val count = data.clipData?.itemCount
                    // Each selected URI is passed to the view model in pick order.
                    for (i in 0 until count!!) {
                        viewModel.moveFileToSecretFolder(data.clipData?.getItemAt(i)!!.uri)
                    }
                }
            }
            (activity as MainActivity).logEvent("inter_exit_files")
            data?.data?.takeIf { data.clipData == null }?.let {
                viewModel.moveFileToSecretFolder(data.data!!)
            }
        }
    }

    private fun updateEmptyState(isEmpty: Boolean) {
        // The null check skips the update when the view is not available.
        img_placeholder?.run {
            img_placeholder.isInvisible = !isEmpty
            txt_no_files.isInvisible = !isEmpty
        }
    }

    companion object {
        /**
         * Matched in onActivityResult to find results from the file picker.
         */
        private const val CHOOSE_FILE_REQUEST_CODE = 1
    }
}
