/*
 * Shows one company location's name, address, image and a fixed map pin, loaded by the integer id
 * in the launching intent. onCreate injects dependencies, wires the views, starts collecting the
 * view model's location state, then asks the view model to load that id. Each emitted state
 * rebinds the text, the image and the map. The embedded MapView gets its lifecycle calls forwarded
 * from this activity's own lifecycle overrides. Taps on the address or the maps button are handed
 * to the view model.
 */
package com.galnolix.jaltero.ui.location

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.base.BaseActivity
import co.jaltero.databinding.ActivityLocationInfoBinding
import com.bumptech.glide.Glide
import com.galnolix.jaltero.JalteroApplication
import com.galnolix.jaltero.data.model.LocationInfoState
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.vodafone.officespaces.R
import app.evviza.scaleChildren
import app.evviza.show
import app.network.cache.UrlCacheKey
import kotlinx.coroutines.launch
import logging.Logger
import ui.binding.ViewBindingProperty
import app.viewmodel.LocationInfoViewModel

class LocationInfoActivity : BaseActivity() {

    private val binding: ActivityLocationInfoBinding by ViewBindingProperty(ActivityLocationInfoBinding::class.java)
    private val viewModel: LocationInfoViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        (applicationContext as JalteroApplication).appComponent.inject(this)
        super.onCreate(savedInstanceState)

        binding.root.scaleChildren()

        setSupportActionBar(binding.tb.toolbar)
        setBackButtonVisible(true)
        setTitle(R.string.location_info)

        setupViews(savedInstanceState)
        initFlows()

        // An intent without the extra yields -1, which is passed to the view model unchanged.
        viewModel.getCompanyLocationById(intent.getIntExtra(EXTRA_LOCATION_ID, -1))
    }

    private fun initFlows() {
        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED and is cancelled on
            // stop, so renderState never updates views of a stopped screen.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.locationState.collect { state ->
                        renderState(state)
                    }
                }
            }
        }
    }

    private fun setupViews(savedInstanceState: Bundle?) {
        with(binding) {
            clAddressContainerView.setOnClickListener {
                viewModel.openInMaps(this@LocationInfoActivity)
            }
            mapView.onCreate(savedInstanceState)
            mapView.onResume()

            ivMapsButton.setOnClickListener {
                viewModel.openInMaps(this@LocationInfoActivity)
            }

            // A failure here is only logged, so the screen still opens and shows the rest of the
            // location without crashing.
            try {
                MapsInitializer.initialize(this@LocationInfoActivity)
            } catch (e: Exception) {
                Logger.error("could not initialize maps")
            }
        }
    }

    private fun renderState(state: LocationInfoState) {
        bindLocation(state)
    }

    private fun bindLocation(state: LocationInfoState) {
        with(binding) {
            // A state with no location binds nothing, and the views keep whatever they showed
            // before; the map is drawn only when both location and latLng are present.
            state.location?.let { location ->
                tvName.text = location.name
                tvAddress.text =
                    "${location.address} ${location.zipcode}"
                // A null or empty imageUri skips Glide, so the image view keeps its current
                // content.
                if (location.imageUri?.isEmpty() == false) {
                    Glide.with(this@LocationInfoActivity).load(UrlCacheKey(location.imageUri))
                        .into(ivLocationImage)
                }

                state.latLng?.let {
                    showLocationOnMap(it)
                }
            }
        }
    }

    private fun showLocationOnMap(latLng: LatLng) {
        // The map card is made visible only once coordinates arrive.
        binding.cvMapView.show()
        binding.mapView.getMapAsync { map: GoogleMap ->
            configureMapUi(map)
            map.moveCamera(
                CameraUpdateFactory.newLatLngZoom(latLng, 16f)
            )
            map.addMarker(MarkerOptions().position(latLng))
        }
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
    }

    override fun onStart() {
        super.onStart()
        binding.mapView.onStart()
    }

    override fun onStop() {
        super.onStop()
        binding.mapView.onStop()
    }

    override fun onDestroy() {
        // The map view is destroyed before super.onDestroy, while the binding still refers to it.
        binding.mapView.onDestroy()
        super.onDestroy()
    }

    override fun onLocaleChanged() {
        setTitle(R.string.location_info)
    }

    /**
     * Turns off every control and gesture so the map acts as a static preview; opening a full map
     * goes through the click listeners instead.
     */
    private fun configureMapUi(map: GoogleMap) {
        map.uiSettings.apply {
            isZoomControlsEnabled = false
            isCompassEnabled = false
            isMyLocationButtonEnabled = false
            isScrollGesturesEnabled = false
            isZoomGesturesEnabled = false
            isTiltGesturesEnabled = false
            isRotateGesturesEnabled = false
            isMapToolbarEnabled = false
            isIndoorLevelPickerEnabled = false
        }
    }

    companion object {
        private const val EXTRA_LOCATION_ID = "extra_location_id"

        /**
         * Puts the id under the same extra key that onCreate reads, so callers don't have to know
         * that key.
         */
        fun start(context: Context, locationId: Int) {
            val intent = Intent(context, LocationInfoActivity::class.java).apply {
                putExtra(EXTRA_LOCATION_ID, locationId)
            }
            context.startActivity(intent)
        }
    }
}
