/*
 * Compound view offering camera, gallery and link choices, inflated from attachment_layout. Each
 * choice reports its view id to one AttachmentClickListener. The setters that toggle a choice hide
 * the whole button once no choice is visible, and setMandatory shows or hides a separate marker.
 * The camera choice is dimmed and disabled when the device reports no camera.
 */
package com.valmeza.android.components.views;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.valmeza.android.storepulse.styling.ThemeStyler;
import com.reflexisinc.reflexissm41.R;

/**
 * Custom view for representing "+attachments" button.
 *
 */

public class AttachmentButton extends LinearLayout implements View.OnClickListener {


    private AttachmentClickListener listener;
    private View cameraView, galleryView, linkView, mandatoryView;

    public AttachmentButton(Context context) {
        super(context);
        inflateLayout(context);
        // Called by hand because the framework calls onFinishInflate only after XML inflation.
        // Without this call the child fields stay null and the setters fail.
        onFinishInflate();
    }

    public AttachmentButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
        // This constructor relies on the framework calling onFinishInflate after XML inflation to
        // look up the children.
        ThemeStyler.getInstance().applyStyle(context, this, attrs);
    }

    public AttachmentButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
        ThemeStyler.getInstance().applyStyle(context, this, attrs);
    }

    private void inflateLayout(Context context) {
        inflate(context, R.layout.attachment_layout, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        cameraView = findViewById(R.id.cameraView);
        galleryView = findViewById(R.id.galleryView);
        linkView = findViewById(R.id.linkView);
        mandatoryView = findViewById(R.id.mandatoryAttachView);

        cameraView.setOnClickListener(this);
        galleryView.setOnClickListener(this);
        linkView.setOnClickListener(this);

        // The camera choice is enabled only if there is at least one camera and the camera feature
        // is present. Otherwise it is disabled and drawn at 30% opacity.
        int cameraCount = Camera.getNumberOfCameras();
        PackageManager pm = getContext().getPackageManager();
        if (cameraCount == 0 || !pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            cameraView.setEnabled(false);
            cameraView.setAlpha(0.3f);
        }else{
            cameraView.setEnabled(true);
            cameraView.setAlpha(1.0f);
        }
    }

    public void setClickListener(AttachmentClickListener listener) {
        this.listener = listener;
    }

    public void setCameraVisible(boolean visible) {
        if (visible) {
            cameraView.setVisibility(VISIBLE);
        } else {
            cameraView.setVisibility(GONE);
        }
        invalidate();
        requestLayout();
        updateVisibility();
    }

    public void setGalleryVisible(boolean visible) {
        if (visible) {
            galleryView.setVisibility(VISIBLE);
        } else {
            galleryView.setVisibility(GONE);
        }
        invalidate();
        requestLayout();
        updateVisibility();
    }

    public void setLinkVisible(boolean visible) {
        if (visible) {
            linkView.setVisibility(VISIBLE);
        } else {
            linkView.setVisibility(GONE);
        }
        invalidate();
        requestLayout();
        updateVisibility();
    }

    /**
     * The mandatory marker does not count here. With camera, gallery and link all GONE the button
     * becomes GONE, and any one turning visible shows it again.
     */
    private void updateVisibility() {
        if (cameraView.getVisibility() == VISIBLE ||
                galleryView.getVisibility() == VISIBLE ||
                linkView.getVisibility() == VISIBLE) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    public void setMandatory(boolean mandatory) {
        if(mandatory) {
            mandatoryView.setVisibility(VISIBLE);
        } else {
            mandatoryView.setVisibility(GONE);
        }
        invalidate();
        requestLayout();
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped while no listener is set. For the camera choice, the camera feature
        // is checked again before the click is reported.
        if (listener != null) {
            if (v.getId() == R.id.cameraView) {
                PackageManager pm = getContext().getPackageManager();
                if(pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                    listener.onAttachmentClick(this, v.getId());
                }
            } else {
                listener.onAttachmentClick(this, v.getId());
            }
        }
    }


    public interface AttachmentClickListener {
        /**
         * resId is the id of the clicked child (cameraView, galleryView or linkView), and v is
         * this button.
         */
        void onAttachmentClick(View v, int resId);
    }
}
