/*
 * Builds and loops three tutorial animations for the liveness check. Each one inflates its own
 * layout into the caller's parent view and chains its steps on one shared AnimatorSet. A listener
 * attached once in the constructor restarts that set 500 ms after each natural end, so a help
 * screen repeats until destroy cancels it. Each sequence begins with a step whose listener puts
 * the views back to their starting scale, alpha or position, so every repeat looks like the first
 * run. Callers should use one help method per instance and call destroy when the screen goes away;
 * the help methods must not run after that.
 */
package com.ixrerex.face.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixrerex.commons.utils.ScreenUtil;
import com.ixrerex.face.R;
import com.ixrerex.gui.Colors;

import javax.security.auth.Destroyable;

/**
 * Help animations within the initial tutorial for the liveness check
 */
public class FaceHelpAnimation implements Destroyable {

    /**
     * One set per instance and reused by general, badAngle and badLighting; each call replaces
     * its children with playSequentially, so one instance drives one help screen at a time.
     */
    private AnimatorSet animatorSet;

    // region Construction & Destruction

    public FaceHelpAnimation() {
        // The set is created once here so that the looping listener below is attached before any
        // help method fills the set.
        this.animatorSet = new AnimatorSet();
        this.animatorSet.addListener(new AnimatorListenerAdapter() {

            // This flag lives in the listener, so every run of the set shares it. Once a cancel
            // has been seen it is never cleared, and later ends do not restart the set.
            private boolean canceled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // Android calls onAnimationEnd right after onAnimationCancel. Recording the cancel
                // here lets the end callback tell a stop apart from a finished cycle.
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!canceled) {
                    // The delay only affects restarts, because each help method's first start has
                    // none. For example, general's 6500 ms sequence repeats every 7000 ms.
                    animation.setStartDelay(500);
                    animation.start();
                }
            }
        });
    }

    @Override
    public void destroy() {
        if (animatorSet != null) {
            // cancel fires the listener's cancel and end callbacks, which sets the flag and stops
            // the loop. Setting the field to null then makes the posted start runnables in
            // badAngle and badLighting skip their start.
            animatorSet.cancel();
            animatorSet = null;
        }
    }

    @Override
    public boolean isDestroyed() {
        // Destroyed state is tied to the animator being released; general, badAngle and
        // badLighting dereference the field, so they must not be called after destroy.
        return animatorSet == null;
    }

    // endregion

    public void general(ViewGroup parent) {

        // inflate layout
        Context context = parent.getContext();
        // Inflating with a null root means the root element's own layout_ attributes are not
        // applied. addView below gives the container default layout params generated by the
        // parent.
        RelativeLayout container = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.face_help_general, null);

        // get references
        final MaskedView maskedView = (MaskedView) container.findViewById(R.id.nv_liveness_mask);
        final ImageView ivOval = (ImageView) container.findViewById(R.id.nv_liveness_help_oval);
        final ImageView ivFace = (ImageView) container.findViewById(R.id.nv_liveness_face);
        final ImageView ivCheckmark = (ImageView) container.findViewById(R.id.nv_liveness_checkmark);

        // add to parent
        parent.addView(container);

        // fade in oval
        ObjectAnimator fadeInOval = ObjectAnimator.ofFloat(ivOval, "alpha", 0.f, 1.f).setDuration(150);
        fadeInOval.setInterpolator(new AccelerateDecelerateInterpolator());
        // This listener runs at the start of every cycle, restarts included. The later animators
        // only apply their start values when their own turn comes, so this resets the face to
        // hidden and the checkmark to full alpha but zero scale before its scale-in.
        fadeInOval.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                // set the correct initial scale for the oval
                // set the correct initial scale and alpha
                ivOval.setScaleX(0.7f);
                ivOval.setScaleY(0.7f);
                // The mask's cut-out must start at the same 0.7 scale as the oval image, since
                // scaleOvalInAnimatorSet grows both together from 0.7.
                maskedView.setOvalScale(0.7f);

                ivFace.setScaleX(0.5f);
                ivFace.setScaleY(0.5f);
                ivFace.setAlpha(0f);

                ivCheckmark.setScaleX(0f);
                ivCheckmark.setScaleY(0f);
                ivCheckmark.setAlpha(1.f);
            }
        });

        // fade in face
        ObjectAnimator fadeInFace = ObjectAnimator.ofFloat(ivFace, "alpha", 0.f, 1.0f).setDuration(450);
        // The face slides in from the left and from below its layout position while it fades in.
        // The offset is the value ScreenUtil.dpToPx returns for 100.
        ObjectAnimator translateFaceX = ObjectAnimator.ofFloat(ivFace, "translationX", -ScreenUtil.dpToPx(context, 100), 0.0f).setDuration(450);
        ObjectAnimator translateFaceY = ObjectAnimator.ofFloat(ivFace, "translationY", ScreenUtil.dpToPx(context, 100), 0.0f).setDuration(450);
        AnimatorSet fadeInFaceAnimatorSet = new AnimatorSet();
        fadeInFaceAnimatorSet.playTogether(fadeInFace, translateFaceX, translateFaceY);
        fadeInFaceAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());

        // scale in face
        ObjectAnimator scaleFaceInX = ObjectAnimator.ofFloat(ivFace, "scaleX", 0.5f, 1.0f).setDuration(450);
        ObjectAnimator scaleFaceInY = ObjectAnimator.ofFloat(ivFace, "scaleY", 0.5f, 1.0f).setDuration(450);
        AnimatorSet scaleFaceInAnimatorSet = new AnimatorSet();
        scaleFaceInAnimatorSet.playTogether(scaleFaceInX, scaleFaceInY);
        scaleFaceInAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        // In playSequentially a child's start delay counts from the end of the previous step. This
        // holds the fully shown face for 850 ms, and the next two steps use the same pause.
        scaleFaceInAnimatorSet.setStartDelay(850);

        // zoom in oval
        ObjectAnimator scaleOvalInX = ObjectAnimator.ofFloat(ivOval, "scaleX", 0.7f, 1.0f).setDuration(450);
        ObjectAnimator scaleOvalInY = ObjectAnimator.ofFloat(ivOval, "scaleY", 0.7f, 1.0f).setDuration(450);
        // ObjectAnimator drives MaskedView through its setOvalScale method, found from the
        // property name ovalScale. The view redraws each frame, so the hole tracks the oval image.
        ObjectAnimator scaleMask = ObjectAnimator.ofFloat(maskedView, "ovalScale", 0.7f, 1.0f).setDuration(450);
        AnimatorSet scaleOvalInAnimatorSet = new AnimatorSet();
        scaleOvalInAnimatorSet.playTogether(scaleOvalInX, scaleOvalInY, scaleMask);
        scaleOvalInAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleOvalInAnimatorSet.setStartDelay(850);

        // scale face out
        ObjectAnimator scaleFaceOutX = ObjectAnimator.ofFloat(ivFace, "scaleX", 1.0f, 1.5f).setDuration(450);
        ObjectAnimator scaleFaceOutY = ObjectAnimator.ofFloat(ivFace, "scaleY", 1.0f, 1.5f).setDuration(450);
        AnimatorSet scaleFaceOutAnimatorSet = new AnimatorSet();
        scaleFaceOutAnimatorSet.playTogether(scaleFaceOutX, scaleFaceOutY);
        scaleFaceOutAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleFaceOutAnimatorSet.setStartDelay(850);

        // display checkmark
        ObjectAnimator scaleCheckIn1 = ObjectAnimator.ofFloat(ivCheckmark, "scaleX", 0.0f, 1.0f).setDuration(300);
        ObjectAnimator scaleCheckIn2 = ObjectAnimator.ofFloat(ivCheckmark, "scaleY", 0.0f, 1.0f).setDuration(300);
        AnimatorSet checkmarkScaleInAnimationSet = new AnimatorSet();
        checkmarkScaleInAnimationSet.playTogether(scaleCheckIn1, scaleCheckIn2);
        checkmarkScaleInAnimationSet.setInterpolator(new AccelerateDecelerateInterpolator());

        // fade out
        ObjectAnimator fadeOutCheck = ObjectAnimator.ofFloat(ivCheckmark, "alpha", 1.0f, 0.0f).setDuration(200);
        ObjectAnimator fadeOutOval = ObjectAnimator.ofFloat(ivOval, "alpha", 1.0f, 0.0f).setDuration(200);
        ObjectAnimator fadeOutFace = ObjectAnimator.ofFloat(ivFace, "alpha", 1.0f, 0.0f).setDuration(200);
        AnimatorSet taskCompletedAnimatorSet = new AnimatorSet();
        taskCompletedAnimatorSet.playTogether(fadeOutCheck, fadeOutOval, fadeOutFace);
        taskCompletedAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        // This holds the checkmark for 1500 ms before everything fades. Adding durations and
        // delays, one cycle lasts 150 + 450 + 3 × (850 + 450) + 300 + 1500 + 200 = 6500 ms.
        taskCompletedAnimatorSet.setStartDelay(1500);

        // set up the whole animation set
        animatorSet.playSequentially(
                fadeInOval,
                fadeInFaceAnimatorSet,
                scaleFaceInAnimatorSet,
                scaleOvalInAnimatorSet,
                scaleFaceOutAnimatorSet,
                checkmarkScaleInAnimationSet,
                taskCompletedAnimatorSet
        );

        // This set starts right away, unlike in badAngle and badLighting, because its opening step
        // sets only scale and alpha and reads no view's size or position.
        animatorSet.start();
    }

    /**
     * Shows a phone that fades in tilted by 45 degrees and turns upright, then a checkmark, and
     * loops the same way as general.
     */
    public void badAngle(ViewGroup parent) {

        // inflate layout
        RelativeLayout container = (RelativeLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.face_help_angle, null);

        // get references
        final ImageView ivCheckmark = (ImageView) container.findViewById(R.id.nv_liveness_checkmark);
        final ImageView ivFace = (ImageView) container.findViewById(R.id.nv_liveness_face);
        final ImageView ivPhone = (ImageView) container.findViewById(R.id.nv_liveness_phone);

        // add to parent
        parent.addView(container);

        // fade in phone
        ObjectAnimator fadeInPhone = ObjectAnimator.ofFloat(ivPhone, "alpha", 0, 1.0f).setDuration(200);
        // This runs at every cycle start and reads the positions and sizes of the laid-out face
        // and phone, which is why the set is started through post below.
        fadeInPhone.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                // compute front facing position

                float faceCenterX = ivFace.getX() + ivFace.getWidth() / 2.0f;
                float faceCenterY = ivFace.getY() + ivFace.getHeight() / 2.0f;

                float phoneCenterX = ivPhone.getX() + ivPhone.getWidth() / 2.0f;
                float phoneCenterY = ivPhone.getY() + ivPhone.getHeight() / 2.0f;

                // rotate pivot to this 'focused' position
                ivPhone.setPivotX(faceCenterX - phoneCenterX);
                ivPhone.setPivotY(faceCenterY - phoneCenterY);
                // rotate 45 degree
                ivPhone.setRotation(-45);

                // initialize and show checkmark
                ivCheckmark.setScaleX(0f);
                ivCheckmark.setScaleY(0f);
                ivCheckmark.setAlpha(1.f);
            }
        });

        AnimatorSet fadeInPhoneAnimatorSet = new AnimatorSet();
        fadeInPhoneAnimatorSet.playTogether(fadeInPhone);
        // The set holds a single animator, so the overshoot interpolator shapes only that 200 ms
        // alpha rise.
        fadeInPhoneAnimatorSet.setInterpolator(new OvershootInterpolator());

        // rotate phone back to its original position
        ObjectAnimator rotateOriginalPosition = ObjectAnimator.ofFloat(ivPhone, "rotation", -45, 0).setDuration(700);
        rotateOriginalPosition.setStartDelay(850);

        // display checkmark
        ObjectAnimator scaleCheckIn1 = ObjectAnimator.ofFloat(ivCheckmark, "scaleX", 0.0f, 1.0f).setDuration(300);
        ObjectAnimator scaleCheckIn2 = ObjectAnimator.ofFloat(ivCheckmark, "scaleY", 0.0f, 1.0f).setDuration(300);
        AnimatorSet checkmarkScaleInAnimationSet = new AnimatorSet();
        checkmarkScaleInAnimationSet.playTogether(scaleCheckIn1, scaleCheckIn2);
        checkmarkScaleInAnimationSet.setInterpolator(new AccelerateDecelerateInterpolator());

        // fade out
        ObjectAnimator fadeOutCheck = ObjectAnimator.ofFloat(ivCheckmark, "alpha", 1.0f, 0.0f).setDuration(200);
        ObjectAnimator fadeOutPhone = ObjectAnimator.ofFloat(ivPhone, "alpha", 1.0f, 0.0f).setDuration(200);

        AnimatorSet taskCompletedAnimatorSet = new AnimatorSet();
        taskCompletedAnimatorSet.playTogether(fadeOutCheck, fadeOutPhone);
        taskCompletedAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        // One cycle lasts 200 + 850 + 700 + 300 + 1500 + 200 = 3750 ms before the 500 ms restart
        // delay.
        taskCompletedAnimatorSet.setStartDelay(1500);

        // set up the whole animation set
        animatorSet.playSequentially(
                fadeInPhoneAnimatorSet,
                rotateOriginalPosition,
                checkmarkScaleInAnimationSet,
                taskCompletedAnimatorSet
        );

        // Posting places the start after work already queued on the main thread, such as the
        // layout pass that addView requests. That way getX and getWidth in the start listener
        // normally return laid-out values. The null check covers destroy running before the posted
        // start executes.
        ivFace.post(new Runnable() {
            @Override
            public void run() {
                if (animatorSet != null) animatorSet.start();
            }
        });
    }

    /**
     * Shows a light that moves in front of the face while the two shadow images fade, then a
     * checkmark, and loops the same way as general.
     */
    public void badLighting(ViewGroup parent) {

        // inflate layout
        Context context = parent.getContext();
        RelativeLayout container = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.face_help_lightning, null);

        // get references
        final ImageView ivFace = (ImageView) container.findViewById(R.id.nv_liveness_face);
        final ImageView ivFaceShadowLeft = (ImageView) container.findViewById(R.id.nv_liveness_face_shadow_left);
        final ImageView ivFaceShadowRight = (ImageView) container.findViewById(R.id.nv_liveness_face_shadow_right);
        final ImageView ivLight = (ImageView) container.findViewById(R.id.nv_liveness_light);
        final ImageView ivCheckmark = (ImageView) container.findViewById(R.id.nv_liveness_checkmark);

        // compute a lighter shadow color
        TypedValue tv = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.face_helpImage, tv, true);
        // The colour resolved from face_helpImage and a fixed constant are passed to
        // Colors.getSolidColor, and the result tints both shadow images.
        int lighterShadow = Colors.getSolidColor(tv.data, -1744830464);
        // SRC_ATOP paints the colour only over the image's non-transparent pixels, so the shadow
        // shapes keep their outline.
        ivFaceShadowLeft.setColorFilter(lighterShadow, android.graphics.PorterDuff.Mode.SRC_ATOP);
        ivFaceShadowRight.setColorFilter(lighterShadow, android.graphics.PorterDuff.Mode.SRC_ATOP);

        // add to parent
        parent.addView(container);

        // reset light
        ObjectAnimator reset = ObjectAnimator.ofFloat(ivLight, "translationX", 1.f).setDuration(0);
        reset.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // set initial position
                ivLight.setTranslationX(ivFace.getWidth() - ivLight.getWidth() - ivLight.getX());

                // set the correct initial scale and alpha
                ivLight.setScaleX(0.0f);
                ivLight.setScaleY(0.0f);

                ivCheckmark.setScaleX(0f);
                ivCheckmark.setScaleY(0f);
                ivCheckmark.setAlpha(1.f);
            }
        });

        // fade in light
        ObjectAnimator fadeInLight = ObjectAnimator.ofFloat(ivLight, "alpha", 0.f, 1.f).setDuration(300);
        ObjectAnimator scaleLightInX = ObjectAnimator.ofFloat(ivLight, "scaleX", 0.0f, 0.75f).setDuration(300);
        ObjectAnimator scaleLightInY = ObjectAnimator.ofFloat(ivLight, "scaleY", 0.0f, 0.75f).setDuration(300);
        // The right shadow fades as the light appears and the left one fades during the move. The
        // final step brings both back, so the next cycle starts with both shown.
        ObjectAnimator lessShadow = ObjectAnimator.ofFloat(ivFaceShadowRight, "alpha", 1.f, 0.f).setDuration(300);
        AnimatorSet fadeInLightAnimatorSet = new AnimatorSet();
        fadeInLightAnimatorSet.playTogether(fadeInLight, scaleLightInX, scaleLightInY, lessShadow);
        fadeInLightAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        fadeInLightAnimatorSet.setStartDelay(850);

        // move light to the front and fade out the left shadow
        ObjectAnimator translateLightTo = ObjectAnimator.ofFloat(ivLight, "translationX", 0f).setDuration(600);
        ObjectAnimator scaleLightOutX = ObjectAnimator.ofFloat(ivLight, "scaleX", 0.75f, 1.0f).setDuration(600);
        ObjectAnimator scaleLightOutY = ObjectAnimator.ofFloat(ivLight, "scaleY", 0.75f, 1.0f).setDuration(600);
        ObjectAnimator fadeOutShadowLeft = ObjectAnimator.ofFloat(ivFaceShadowLeft, "alpha", 1.f, 0.f).setDuration(600);
        AnimatorSet moveLightAnimatorSet = new AnimatorSet();
        moveLightAnimatorSet.playTogether(translateLightTo, scaleLightOutX, scaleLightOutY, fadeOutShadowLeft);
        moveLightAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        moveLightAnimatorSet.setStartDelay(850);

        // display checkmark
        ObjectAnimator scaleCheckIn1 = ObjectAnimator.ofFloat(ivCheckmark, "scaleX", 0.0f, 1.0f).setDuration(300);
        ObjectAnimator scaleCheckIn2 = ObjectAnimator.ofFloat(ivCheckmark, "scaleY", 0.0f, 1.0f).setDuration(300);
        AnimatorSet checkmarkScaleInAnimationSet = new AnimatorSet();
        checkmarkScaleInAnimationSet.playTogether(scaleCheckIn1, scaleCheckIn2);
        checkmarkScaleInAnimationSet.setInterpolator(new AccelerateDecelerateInterpolator());

        // fade out
        ObjectAnimator fadeOutCheck = ObjectAnimator.ofFloat(ivCheckmark, "alpha", 1.0f, 0.0f).setDuration(200);
        ObjectAnimator fadeOutLight = ObjectAnimator.ofFloat(ivLight, "alpha", 1.0f, 0.0f).setDuration(200);
        ObjectAnimator fadeInShadowLeft = ObjectAnimator.ofFloat(ivFaceShadowLeft, "alpha", 0.0f, 1.0f).setDuration(200);
        ObjectAnimator fadeInShadowRight = ObjectAnimator.ofFloat(ivFaceShadowRight, "alpha", 0.0f, 1.0f).setDuration(200);

        AnimatorSet taskCompletedAnimatorSet = new AnimatorSet();
        taskCompletedAnimatorSet.playTogether(fadeOutCheck, fadeOutLight, fadeInShadowLeft, fadeInShadowRight);
        taskCompletedAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        // One cycle lasts 0 + (850 + 300) + (850 + 600) + 300 + (1500 + 200) = 4600 ms before the
        // restart delay.
        taskCompletedAnimatorSet.setStartDelay(1500);

        // set up the whole animation set
        animatorSet.playSequentially(
                reset,
                fadeInLightAnimatorSet,
                moveLightAnimatorSet,
                checkmarkScaleInAnimationSet,
                taskCompletedAnimatorSet
        );

        // The start is deferred as in badAngle because the reset listener reads the width and
        // position of the face and light. The null check skips the start if destroy ran first.
        ivFace.post(new Runnable() {
            @Override
            public void run() {
                if (animatorSet != null) animatorSet.start();
            }
        });
    }
}
