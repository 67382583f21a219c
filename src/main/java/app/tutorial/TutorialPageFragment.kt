/*
 * Shows one tutorial page with a title, a subtitle and an image. The factory stores three resource
 * ids in the arguments bundle. onCreate turns the two text ids into strings and keeps the image
 * id. onViewCreated then writes all three into the inflated layout through the view binding.
 * Keeping the ids in the arguments lets them be read again when the fragment is recreated.
 */
package app.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import co.jaltero.databinding.FragmentTutorialPageBinding
import com.vodafone.officespaces.R
import ui.binding.ViewBindingProperty

class TutorialPageFragment : Fragment() {

    private val binding by ViewBindingProperty(FragmentTutorialPageBinding::class.java, this)

    private var title: String? = null
    private var subtitle: String? = null
    private var imageResource: Int = 0

    private fun bindViews() {
        binding.apply {
            // Inside apply, a plain title or subtitle names the binding's view, so the fragment's
            // fields must be reached through the qualified this.
            title.text = this@TutorialPageFragment.title
            subtitle.text = this@TutorialPageFragment.subtitle
            tutorialImage.setImageResource(this@TutorialPageFragment.imageResource)
        }
    }

    companion object {
        fun newInstance(title: Int, subTitle: Int, image: Int) = TutorialPageFragment().apply {
            arguments = Bundle().apply {
                putInt("titleResource", title)
                putInt("subTitleResource", subTitle)
                putInt("imageResource", image)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The text ids are turned into strings once, here. The image stays an id because
            // setImageResource takes a resource id.
            title = getString(it.getInt("titleResource"))
            subtitle = getString(it.getInt("subTitleResource"))
            imageResource = it.getInt("imageResource")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_tutorial_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
    }
}
