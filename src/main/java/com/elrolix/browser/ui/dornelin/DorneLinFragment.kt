/*
 * Shows the images kept through ImageViewModel as a two-column grid and lets the user add, delete
 * or move them back. A LiveData from the view model's repository feeds GalleryAdapter, which also
 * holds the selection that the menu actions work on. Adding goes through a dialog whose result
 * returns to onActivityResult with request code 4, which starts either a gallery pick (code 1) or
 * a camera capture (code 3). Both of those end by passing the chosen URIs to
 * moveImageToSecretFolder. Dependencies are injected in onAttach and must be set before the view
 * model is first read.
 */
package com.elrolix.browser.ui.dornelin

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elrolix.browser.MainActivity
import com.elrolix.browser.R
import app.di.component.AppComponentHolder
import app.di.component.ComponentFactory
import app.di.component.FragmentComponent
import app.photos.nav.FilesToViewPhotoAction
import app.dornelin.AddPhotoDialogFragment
import app.dornelin.DorneLinFragmentHolder
import app.dornelin.GalleryAdapter
import app.dornelin.ImageViewModel
import app.dornelin.OpenImageViewerCallback
import app.dornelin.SelectionMenuToggle
import app.notes.viewer.EmptyArgs
import app.notes.viewer.SelectionCallback
import app.billing.subscription.PermissionChecker
import app.billing.subscription.PreferencesHolder
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class DorneLinFragment : Fragment(R.layout.fragment_secret_photos), SelectionCallback {
    /**
     * Set in onAttach; the viewModels delegate reads it only when viewModel is first used, so
     * touching viewModel before attach throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Also set in onAttach; the add button uses it to decide whether to show the dialog.
     */
    lateinit var permissionHelper: PermissionChecker

    /**
     * Last add dialog shown, kept so a repeat tap and onDestroyView can dismiss it; null until the
     * first tap.
     */
    private var addDialog: DialogFragment? = null
    private val viewModel: ImageViewModel by viewModels { viewModelFactory }
    /**
     * FileProvider URI the camera writes to; set just before the capture starts, read when request
     * code 3 returns, and carried across recreation by the saved state.
     */
    private var cameraImageUri: Uri? = null
    /**
     * Menu from the last onCreateOptionsMenu call; null until the menu has been created.
     */
    var menu: Menu? = null

    /**
     * Built on first access and kept for the fragment's lifetime, so it outlives the view; both
     * callbacks get this fragment wrapped in holder objects.
     */
    private val imageAdapter: GalleryAdapter by lazy {
        GalleryAdapter(
            OpenImageViewerCallback(DorneLinFragmentHolder(this)),
            SelectionMenuToggle(this)
        )
    }

    companion object {
        @JvmStatic
        fun openImageViewer(fragment: DorneLinFragment, position: Int) {
            // Takes the image at that position in the adapter's current list; a position outside
            // images throws IndexOutOfBoundsException.
            val image = fragment.imageAdapter.images[position]
            val action = FilesToViewPhotoAction(image, EmptyArgs())
            fragment.findNavController().navigate(action)
        }

        /**
         * Gives code outside the class access to the private adapter.
         */
        @JvmStatic
        fun adapterOf(fragment: DorneLinFragment) = fragment.imageAdapter
    }
    /**
     * Sets up the toolbar, the grid, the image observer and the add button once view and activity
     * exist; the host must be a MainActivity or the cast throws.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)

        requireActivity().also {
            it as MainActivity
            it.setupToolbar(toolbar, true)

            it.supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close)

            with(requireView().findViewById<RecyclerView>(R.id.recyclerView)) {
                // Two columns; the adapter is the lazy instance, so a recreated view reattaches
                // the same adapter and its data.
                layoutManager = GridLayoutManager(this@DorneLinFragment.context, 2)
                adapter = imageAdapter
            }
        }

        toolbar.title = getString(R.string.photo)
        (activity as MainActivity).supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close)
        toolbar.setTitleTextAppearance(requireContext(), R.style.RobotoBoldTextAppearance)

        // The selection is cleared before the list arrives, so none carries over from an earlier
        // view.
        imageAdapter.clearSelection()
        // Observed with the view's lifecycle, so updates stop when the view is destroyed. Each
        // emission replaces the adapter's list with a mutable copy, which the menu actions later
        // edit in place, and toggles the empty-state views.
        viewModel.repository.getImages().observe(viewLifecycleOwner, { images ->
            adapterOf(this).let { imageAdapter ->
                imageAdapter.images = images.toMutableList()
                imageAdapter.notifyDataSetChanged()
            }

            this@DorneLinFragment.imageAdapter.notifyDataSetChanged()
            requireView().updatePlaceholder(images.isEmpty())
        })

        requireView().findViewById<Button>(R.id.btn_add).setOnClickListener {
            // The dialog is shown only when checkStoragePermission returns true; otherwise the tap
            // does nothing here.
            if (permissionHelper.checkStoragePermission(this)) {
                PreferencesHolder.preferences!!.setAnotherActivity(true)
                val fragmentManager = parentFragmentManager
                val transaction = fragmentManager.beginTransaction()
                val prev = fragmentManager.findFragmentByTag("dialogAddSelection")
                if (prev != null) transaction.remove(prev)
                transaction.addToBackStack(null)
                // Any earlier dialog is dismissed first, so addDialog refers to at most one open
                // dialog.
                addDialog?.dismiss()
                addDialog = AddPhotoDialogFragment(6, 5).apply {
                    // Target request code 4 sends the dialog's result to the requestCode 4 branch
                    // of onActivityResult, with resultCode 5 or 6.
                    setTargetFragment(this@DorneLinFragment, 4)
                }.also { dialog ->
                    dialog.show(fragmentManager, "dialogAddSelection")
                }
            }
        }
    }

    /**
     * The placeholder image and text follow the same flag; INVISIBLE keeps their layout space
     * while hidden.
     */
    private fun View.updatePlaceholder(isEmpty: Boolean) {
        findViewById<ImageView>(R.id.img_placeholder).visibility = if (isEmpty) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }

        findViewById<TextView>(R.id.txt_no_images).visibility = if (isEmpty) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }

    /**
     * Handles request code 1 for the gallery picker, 3 for the camera capture and 4 for the add
     * dialog. Codes 1 and 3 without RESULT_OK, and any other code, are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // A multi-select pick arrives as clipData and a single pick as data; data is read only
            // without clipData, as a single pick may fill both.
            data?.clipData?.let { clipData ->
                for (i in 0 until clipData.itemCount) {
                    val item = clipData.getItemAt(i)
                    val uri = item.uri
                    viewModel.moveImageToSecretFolder(uri)
                }
            }

            data?.data?.takeIf { data.clipData == null }?.let { uri ->
                viewModel.moveImageToSecretFolder(uri)
            }
            (activity as MainActivity).logEvent("inter_photo_add")
        } else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            // This relies on cameraImageUri having been set in the code-5 branch before the
            // capture started (kept in the saved state). The camera writes to that URI, so the
            // result intent is not read.
            viewModel.moveImageToSecretFolder(cameraImageUri!!)
        } else if (requestCode == 4) {
            // Result of the add-photo dialog: 5 = camera, 6 = gallery
            when (resultCode) {
                5 -> {
                    var cameraPermission = true
                    // Runtime camera permission exists only from API 23; below that it is granted
                    // at install, so the capture starts at once.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(
                                requireContext(),
                                Manifest.permission.CAMERA
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            // Without the permission a request is made with code 3 and this call
                            // starts no capture; the user has to choose the camera again.
                            cameraPermission = false
                            requestPermissions(
                                arrayOf(Manifest.permission.CAMERA), 3
                            )
                        }
                    }
                    if (cameraPermission) {
                        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        val context = requireContext()
                        val applicationContext = requireContext().applicationContext
                        val provider =
                            applicationContext.packageName + ".FileProvider"
                        val dir = File(requireContext().getExternalFilesDir(null), ".temp/images")
                        if (!dir.exists()) {
                            dir.mkdirs()
                        }
                        // The file is named with the current time in milliseconds, so captures
                        // made in different milliseconds never share a file.
                        val filename = System.currentTimeMillis().toString()
                        val file = File(dir, filename)
                        // Stored before the launch because the code 3 branch reads this field
                        // rather than the returned intent.
                        cameraImageUri = FileProvider.getUriForFile(context, provider, file)
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)
                        startActivityForResult(intent, 3)
                    }
                }
                6 -> {
                    val intent = Intent()
                    intent.type = "image/*"
                    intent.action = Intent.ACTION_GET_CONTENT
                    // EXTRA_ALLOW_MULTIPLE lets the picker return several images through clipData,
                    // which the code 1 branch iterates.
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                    startActivityForResult(
                        Intent.createChooser(intent, getString(R.string.choose_image)), 1
                    )
                }
            }
        }
    }

    /**
     * Builds a fragment component from the activity's app component; the activity must implement
     * AppComponentHolder or the cast throws.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = ComponentFactory.factory.createFragmentComponent(
            (requireActivity() as AppComponentHolder).getAppComponent()
        ) as FragmentComponent
        permissionHelper = component.permissionCheckerProvider.get()
        viewModelFactory = component.buildViewModelFactory()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.image_viewer_menu, menu)
        this.menu = menu
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismissing here keeps the dialog from outliving the view of the fragment it reports to.
        if (addDialog != null) {
            addDialog!!.dismiss()
        }
    }

    /**
     * Returns true for the four handled items and false otherwise, so other handlers can still
     * take the event.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_select_all -> {
                imageAdapter.toggleSelectAll(true)
            }
            R.id.action_delete_file -> {
                // One coroutine per selected image is launched in the view model's scope and not
                // awaited, so the list below is changed before the removals finish.
                imageAdapter.selectedImages.forEach { image ->
                    viewModel.viewModelScope.launch {
                        viewModel.removeImage(image)
                    }
                }
                // selectedImages is still read here, before clearSelection runs.
                imageAdapter.images.removeAll(imageAdapter.selectedImages)
                imageAdapter.notifyDataSetChanged()
                imageAdapter.clearSelection()
                requireView().updatePlaceholder(imageAdapter.images.isEmpty())
            }
            R.id.action_move_back -> {
                // The move back is launched on a copy of the selection, and the images are dropped
                // from the list at once.
                runBlocking {
                    // runBlocking holds the calling thread until moveBackToOriginalPathImage
                    // returns, so the list changes below run after it.
                    viewModel.moveBackToOriginalPathImage(imageAdapter.selectedImages.toList())
                }
                imageAdapter.images.removeAll(imageAdapter.selectedImages)
                imageAdapter.notifyDataSetChanged()
                imageAdapter.clearSelection()
                requireView().updatePlaceholder(imageAdapter.images.isEmpty())
            }
            // Home only clears the selection here; returning true marks the event handled.
            android.R.id.home -> {
                imageAdapter.clearSelection()
            }
            else -> return false
        }
        return true
    }

    /**
     * Called through SelectionCallback; repeats the toolbar setup from onActivityCreated, clears
     * the selection and turns the options menu on again. The activity must be a MainActivity or
     * the cast throws.
     */
    override fun onPageSelected() {
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)

        activity.also {
            it as MainActivity
            it.setupToolbar(toolbar, true)
        }
        toolbar.title = getString(R.string.photo)
        (activity as MainActivity).supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close)
        toolbar.setTitleTextAppearance(requireContext(), R.style.RobotoBoldTextAppearance)

        imageAdapter.clearSelection()
        setHasOptionsMenu(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Restores the camera URI, so a capture result that arrives after recreation still reaches
        // its file; it is null on a fresh start.
        cameraImageUri = savedInstanceState?.getParcelable("cameraImageUri")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("cameraImageUri", cameraImageUri)
    }
}
