/*
 * Shows a static FAQ screen. It inflates layout_faq, sets the title to the FAQ string, tints the
 * back icon with the session's tint color, and finishes the host activity when that icon is
 * tapped.
 */
package com.valmeza.android.account.managers.qrcodeproject.fragments

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment
import com.valmeza.android.account.R
import com.valmeza.android.account.managers.models.usersession.RSPSession

internal class FAQFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.layout_faq, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view.findViewById<View>(R.id.ib_back_navigation) as ImageView).setOnClickListener { activity?.finish() }
        val ballCount =view.findViewById<View>(R.id.title)
        val ballImage = view.findViewById<View>(R.id.ib_back_navigation) as ImageView
        ImageViewCompat.setImageTintList(ballImage, ColorStateList.valueOf(
            RSPSession.getInstance().getTintColor(context)
        ))
        // The title text is only set when the view is a TextView; any other view type is left as
        // inflated.
        if(ballCount is TextView){
            ballCount.text = context?.getString(R.string.FAQ)
        }

    }
}
