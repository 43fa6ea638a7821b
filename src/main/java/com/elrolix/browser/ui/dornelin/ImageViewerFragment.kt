/*
 * Shows one image full size, taken from navigation arguments, and offers delete and move-back
 * actions for it. The image is read in onActivityCreated and loaded from its secretPath with
 * Picasso. The menu handler then acts on that same image through the view model and returns to the
 * previous screen. The view model factory must be set in onAttach before the view model is read.
 */
package com.elrolix.browser.ui.dornelin

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.elrolix.browser.MainActivity
import com.elrolix.browser.R
import com.elrolix.browser.data.entities.Image
import com.squareup.picasso.Picasso
import app.di.component.AppComponentHolder
import app.di.component.ComponentFactory
import app.di.component.FragmentComponent
import app.dornelin.ImageViewModel
import app.dornelin.ImageViewerFragmentArgs
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class ImageViewerFragment : Fragment(R.layout.fragment_image_viewer) {
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val viewModel: ImageViewModel by viewModels { viewModelFactory }
    /**
     * Null until onActivityCreated reads the navigation arguments; the menu actions use it.
     */
    var image: Image? = null


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)

        activity.also {
            it as MainActivity
            it.setupToolbar(toolbar, true)
        }

        // Set image from arguments
        arguments?.let { args ->
            image = ImageViewerFragmentArgs.fromBundle(args).image
            // fit() waits until the ImageView is measured and scales the bitmap to it, and
            // centerInside keeps the whole image visible.
            Picasso.get().load(File(image!!.secretPath)).fit().centerInside()
                .into(requireView().findViewById<ImageView>(R.id.img))
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModelFactory = (ComponentFactory.factory.createFragmentComponent(
            (requireActivity() as AppComponentHolder).getAppComponent()
        ) as FragmentComponent).buildViewModelFactory()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.image_viewer_menu, menu)
        // Select all has no use with a single image, so the shared menu hides it.
        menu.findItem(R.id.action_select_all).isVisible = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Each of the three handled items ends in navigateUp and returns true; any other item returns
     * false without navigating.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_delete_file -> {
                // Launched and not awaited, so navigateUp below runs before the removal finishes;
                // image is passed even when it is null.
                viewModel.viewModelScope.launch {
                    viewModel.removeImage(image)
                }
            }
            R.id.action_move_back -> {
                image?.let {
                    // Like delete, the move back is launched without waiting, so navigateUp runs
                    // at once.
                    runBlocking { viewModel.moveBackToOriginalPathImage(arrayListOf(it)) }
                }
            }
            android.R.id.home -> {
                (activity as MainActivity).logEvent("inter_exit_photos")
            }
            else -> return false
        }
        findNavController().navigateUp()
        return true
    }

}
