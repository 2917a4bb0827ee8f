/*
 * Forwards a click to
 * DischargingPlatformActivity._lambda$updateInterface$19$DischargingPlatformActivity, together
 * with the two layouts, two texts, two icons, Resources and index captured when the listener was
 * built, plus the clicked view.
 */
package com.jalmenex.project.activities.wisdomSite;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class DischargingPlatformClickListener implements View.OnClickListener {
 public final DischargingPlatformActivity activity;
 public final ConstraintLayout firstLayout;
 public final ConstraintLayout secondLayout;
 public final TextView firstText;
 public final Resources resources;
 public final ImageView firstIcon;
 public final TextView secondText;
 public final ImageView secondIcon;
 public final int index;
 /**
  * Stores every argument as given, so each instance stays bound to one index and one set of views
  * for its whole life.
  */
 public DischargingPlatformClickListener( DischargingPlatformActivity activity, ConstraintLayout firstLayout, ConstraintLayout secondLayout, TextView firstText, Resources resources, ImageView firstIcon, TextView secondText, ImageView secondIcon, int index) { this.activity = activity; this.firstLayout = firstLayout; this.secondLayout = secondLayout; this.firstText = firstText; this.resources = resources; this.firstIcon = firstIcon; this.secondText = secondText; this.secondIcon = secondIcon; this.index = index;}
 @Override
 public final void onClick(View view) {
 // The argument order must match the activity method's parameter list exactly; the clicked view
 // goes last.
 activity._lambda$updateInterface$19$DischargingPlatformActivity(firstLayout,secondLayout,firstText,resources,firstIcon,secondText,secondIcon,index,view);
 }
}
