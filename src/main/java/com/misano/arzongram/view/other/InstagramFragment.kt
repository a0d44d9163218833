/*
 * Shows a profile screen for a link handed in at construction. newInstance stores the link in the
 * fragment arguments, and onActivityCreated reads it back, sets the toolbar title and requests the
 * profile through the API helper. When the callback returns, any non-null data is copied field by
 * field into the layout's views, and null data leaves the views unchanged.
 */
package com.misano.arzongram.view.other

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.misano.arzongram.R
import com.misano.arzongram.model.rest.instagram.InstaProfile
import com.misano.arzongram.repository.Provider

import de.hdodenhof.circleimageview.CircleImageView

import ir.misano.basemodule.baseViews.BaseFragment
import ir.misano.basemodule.commons.loadPicasso
import ir.misano.basemodule.commons.setTextWithAnimation

class InstagramFragment:BaseFragment() {

    /**
     * Stays empty until onActivityCreated copies it from the arguments, so getData must run after
     * that step.
     */
    private var link : String = ""
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.instagram_fragment,container,false)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // With no arguments bundle the safe call yields null and !! throws; a bundle without the
        // key gives an empty string.
        link = arguments?.getString(LINK, "")!!
        requireView().findViewById<TextView>(R.id.tvTitleToolbar).text = getString(R.string.instagram)
        getData()
        back(requireView().findViewById<ConstraintLayout>(R.id.lnrBack))
    }

    private fun getData() {
        Provider.provideApiHelper(this)
            .getInstaProfile(link) {
                it.data?.let { putDataInViews(it) }
            }
    }

    /**
     * Each lookup goes through requireView, which throws if the fragment's view is gone when the
     * callback arrives.
     */
    private fun putDataInViews(it: InstaProfile) {
        requireView().findViewById<CircleImageView>(R.id.ivProfilePic).loadPicasso(it.image)
        requireView().findViewById<TextView>(R.id.tvPosts).setTextWithAnimation(it.postsCount.toString())
        requireView().findViewById<TextView>(R.id.tvFollowers).setTextWithAnimation(it.followers.toString())
        requireView().findViewById<TextView>(R.id.tvFollowing).setTextWithAnimation(it.followings.toString())
        requireView().findViewById<TextView>(R.id.tvProfileName).setTextWithAnimation(it.name.toString())
        requireView().findViewById<TextView>(R.id.tvProfileBio).setTextWithAnimation(it.bio.toString())
    }

    companion object{
        private const val LINK = "link"
        /**
         * Arguments survive fragment recreation, so the link remains readable in
         * onActivityCreated.
         */
        fun newInstance(link:String):InstagramFragment{
            val bundle = Bundle()
            bundle.putString(LINK,link)
            val mFrag = InstagramFragment()
                mFrag.arguments = bundle
            return mFrag

        }
    }
}
