/*
 * Holds final references to the views of one screen layout, all supplied at once through the
 * constructor and never reassigned afterwards. Callers read the fields directly; the class has no
 * behaviour of its own, so any view logic lives with whoever builds or reads it.
 */
package unnamed;

import ai.vocal.remover.splitter.R;
import ai.vocal.remover.splitter.ui.view.OverviewWaveView;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.lukelorusso.verticalseekbar.VerticalSeekBar;

/**
 * Nothing is checked for null; whatever the caller passes is stored as it is.
 */
public final class PlayerViewBindings {
   public final ConstraintLayout rootLayout;
   /**
    * A ConstraintLayout Group changes the visibility of all the views it references at once, so
    * hiding it affects views that are not children of it.
    */
   public final Group controlGroup;
   /**
    * Each VerticalSeekBar field comes right before a TextView field, such as volumeSeekBar with
    * volumeLabel and pitchSeekBar with pitchLabel; the same pairing holds for gain, wave, overview
    * and balance.
    */
   public final VerticalSeekBar volumeSeekBar;
   public final TextView volumeLabel;
   public final VerticalSeekBar pitchSeekBar;
   public final TextView pitchLabel;
   /**
    * One of two RecyclerView fields; the other is secondTrackList, so check which list a change is
    * meant for.
    */
   public final RecyclerView trackList;
   public final LinearLayout headerLayout;
   /**
    * The only MaterialButton held here.
    */
   public final MaterialButton actionButton;
   public final TextView titleText;
   public final FrameLayout frameContainer;
   /**
    * One of two ProgressBar fields; loadingBar is the other, and the two are easy to mix up.
    */
   public final ProgressBar progressBar;
   public final TextView timeText;
   public final LinearLayout controlsLayout;
   public final TextView durationText;
   public final LinearLayout panelLayout;
   public final ImageView iconImage;
   public final TextView captionText;
   public final VerticalSeekBar gainSeekBar;
   public final TextView valueText;
   public final ImageView playImage;
   public final ImageView stopImage;
   public final ImageView nextImage;
   public final ImageView previousImage;
   public final ImageView muteImage;
   public final ImageView loopImage;
   public final ImageView shuffleImage;
   public final TextView counterText;
   public final LinearLayout bottomLayout;
   public final RecyclerView secondTrackList;
   public final ImageView closeImage;
   public final FrameLayout overlayFrame;
   public final ProgressBar loadingBar;
   public final TextView hintText;
   public final TextView infoText;
   public final LinearLayout infoLayout;
   public final TextView errorText;
   public final LinearLayout errorLayout;
   public final ImageView errorImage;
   public final TextView labelText;
   public final ImageView labelImage;
   public final LinearLayout optionsLayout;
   public final TextView optionsText;
   public final LinearLayout extraLayout;
   public final ImageView extraImage;
   public final TextView extraText;
   /**
    * Second ConstraintLayout with its own Group, separate from rootLayout and controlGroup.
    */
   public final ConstraintLayout waveLayout;
   public final Group waveGroup;
   public final VerticalSeekBar waveSeekBar;
   public final TextView waveText;
   /**
    * The only custom view type held here; every other field is a framework, AndroidX, Material or
    * seek-bar library view.
    */
   public final OverviewWaveView waveView;
   public final VerticalSeekBar overviewSeekBar;
   public final TextView overviewText;
   public final ImageView overviewImage;
   public final LinearLayout footerLayout;
   public final TextView footerText;
   public final ImageView footerImage;
   public final TextView subtitleText;
   public final TextView subtitleSecondText;
   public final LinearLayout subtitleLayout;
   public final TextView noticeText;
   /**
    * The only Toolbar held here.
    */
   public final Toolbar toolbar;
   public final TextView statusText;
   public final TextView statusSecondText;
   public final TextView statusThirdText;
   public final VerticalSeekBar balanceSeekBar;
   public final TextView balanceText;
   /**
    * Typed as a plain View, so code using it gets only View methods.
    */
   public final View dividerView;
   public final TextView summaryText;
   public final TextView detailText;
   public final TextView hintSecondText;

   /**
    * Arguments are matched by position, and many share a type: 27 TextViews, 14 ImageViews, 10
    * LinearLayouts and 6 VerticalSeekBars. Swapping two of the same type still compiles but binds
    * the wrong views, so any new parameter must be added to the call site in the same position.
    */
   public PlayerViewBindings(ConstraintLayout rootLayout, Group controlGroup, VerticalSeekBar volumeSeekBar, TextView volumeLabel, VerticalSeekBar pitchSeekBar, TextView pitchLabel, RecyclerView trackList, LinearLayout headerLayout, MaterialButton actionButton, TextView titleText, FrameLayout frameContainer, ProgressBar progressBar, TextView timeText, LinearLayout controlsLayout, TextView durationText, LinearLayout panelLayout, ImageView iconImage, TextView captionText, VerticalSeekBar gainSeekBar, TextView valueText, ImageView playImage, ImageView stopImage, ImageView nextImage, ImageView previousImage, ImageView muteImage, ImageView loopImage, ImageView shuffleImage, TextView counterText, LinearLayout bottomLayout, RecyclerView secondTrackList, ImageView closeImage, FrameLayout overlayFrame, ProgressBar loadingBar, TextView hintText, TextView infoText, LinearLayout infoLayout, TextView errorText, LinearLayout errorLayout, ImageView errorImage, TextView labelText, ImageView labelImage, LinearLayout optionsLayout, TextView optionsText, LinearLayout extraLayout, ImageView extraImage, TextView extraText, ConstraintLayout waveLayout, Group waveGroup, VerticalSeekBar waveSeekBar, TextView waveText, OverviewWaveView waveView, VerticalSeekBar overviewSeekBar, TextView overviewText, ImageView overviewImage, LinearLayout footerLayout, TextView footerText, ImageView footerImage, TextView subtitleText, TextView subtitleSecondText, LinearLayout subtitleLayout, TextView noticeText, Toolbar toolbar, TextView statusText, TextView statusSecondText, TextView statusThirdText, VerticalSeekBar balanceSeekBar, TextView balanceText, View dividerView, TextView summaryText, TextView detailText, TextView hintSecondText) {
      // Assignments follow the parameter order one for one; keeping that order makes a missing or
      // swapped field easy to spot.
      this.rootLayout = rootLayout;
      this.controlGroup = controlGroup;
      this.volumeSeekBar = volumeSeekBar;
      this.volumeLabel = volumeLabel;
      this.pitchSeekBar = pitchSeekBar;
      this.pitchLabel = pitchLabel;
      this.trackList = trackList;
      this.headerLayout = headerLayout;
      this.actionButton = actionButton;
      this.titleText = titleText;
      this.frameContainer = frameContainer;
      this.progressBar = progressBar;
      this.timeText = timeText;
      this.controlsLayout = controlsLayout;
      this.durationText = durationText;
      this.panelLayout = panelLayout;
      this.iconImage = iconImage;
      this.captionText = captionText;
      this.gainSeekBar = gainSeekBar;
      this.valueText = valueText;
      this.playImage = playImage;
      this.stopImage = stopImage;
      this.nextImage = nextImage;
      this.previousImage = previousImage;
      this.muteImage = muteImage;
      this.loopImage = loopImage;
      this.shuffleImage = shuffleImage;
      this.counterText = counterText;
      this.bottomLayout = bottomLayout;
      this.secondTrackList = secondTrackList;
      this.closeImage = closeImage;
      this.overlayFrame = overlayFrame;
      this.loadingBar = loadingBar;
      this.hintText = hintText;
      this.infoText = infoText;
      this.infoLayout = infoLayout;
      this.errorText = errorText;
      this.errorLayout = errorLayout;
      this.errorImage = errorImage;
      this.labelText = labelText;
      this.labelImage = labelImage;
      this.optionsLayout = optionsLayout;
      this.optionsText = optionsText;
      this.extraLayout = extraLayout;
      this.extraImage = extraImage;
      this.extraText = extraText;
      this.waveLayout = waveLayout;
      this.waveGroup = waveGroup;
      this.waveSeekBar = waveSeekBar;
      this.waveText = waveText;
      this.waveView = waveView;
      this.overviewSeekBar = overviewSeekBar;
      this.overviewText = overviewText;
      this.overviewImage = overviewImage;
      this.footerLayout = footerLayout;
      this.footerText = footerText;
      this.footerImage = footerImage;
      this.subtitleText = subtitleText;
      this.subtitleSecondText = subtitleSecondText;
      this.subtitleLayout = subtitleLayout;
      this.noticeText = noticeText;
      this.toolbar = toolbar;
      this.statusText = statusText;
      this.statusSecondText = statusSecondText;
      this.statusThirdText = statusThirdText;
      this.balanceSeekBar = balanceSeekBar;
      this.balanceText = balanceText;
      this.dividerView = dividerView;
      this.summaryText = summaryText;
      this.detailText = detailText;
      this.hintSecondText = hintSecondText;
   }

   /** Inflates activity_splitter (SplitterActivity's layout) and binds it. */
   public static PlayerViewBindings inflate(LayoutInflater inflater) {
      return bind(inflater.inflate(R.layout.activity_splitter, null, false));
   }

   /** Looks up every view of the layout under rootView; a missing one throws, naming its id. */
   public static PlayerViewBindings bind(View rootView) {
      ConstraintLayout rootLayout = (ConstraintLayout) requireView(rootView, R.id.rootLayout, "rootLayout");
      Group controlGroup = (Group) requireView(rootView, R.id.controlGroup, "controlGroup");
      VerticalSeekBar volumeSeekBar = (VerticalSeekBar) requireView(rootView, R.id.volumeSeekBar, "volumeSeekBar");
      TextView volumeLabel = (TextView) requireView(rootView, R.id.volumeLabel, "volumeLabel");
      VerticalSeekBar pitchSeekBar = (VerticalSeekBar) requireView(rootView, R.id.pitchSeekBar, "pitchSeekBar");
      TextView pitchLabel = (TextView) requireView(rootView, R.id.pitchLabel, "pitchLabel");
      RecyclerView trackList = (RecyclerView) requireView(rootView, R.id.trackList, "trackList");
      LinearLayout headerLayout = (LinearLayout) requireView(rootView, R.id.headerLayout, "headerLayout");
      MaterialButton actionButton = (MaterialButton) requireView(rootView, R.id.actionButton, "actionButton");
      TextView titleText = (TextView) requireView(rootView, R.id.titleText, "titleText");
      FrameLayout frameContainer = (FrameLayout) requireView(rootView, R.id.frameContainer, "frameContainer");
      ProgressBar progressBar = (ProgressBar) requireView(rootView, R.id.progressBar, "progressBar");
      TextView timeText = (TextView) requireView(rootView, R.id.timeText, "timeText");
      LinearLayout controlsLayout = (LinearLayout) requireView(rootView, R.id.controlsLayout, "controlsLayout");
      TextView durationText = (TextView) requireView(rootView, R.id.durationText, "durationText");
      LinearLayout panelLayout = (LinearLayout) requireView(rootView, R.id.panelLayout, "panelLayout");
      ImageView iconImage = (ImageView) requireView(rootView, R.id.iconImage, "iconImage");
      TextView captionText = (TextView) requireView(rootView, R.id.captionText, "captionText");
      VerticalSeekBar gainSeekBar = (VerticalSeekBar) requireView(rootView, R.id.gainSeekBar, "gainSeekBar");
      TextView valueText = (TextView) requireView(rootView, R.id.valueText, "valueText");
      ImageView playImage = (ImageView) requireView(rootView, R.id.playImage, "playImage");
      ImageView stopImage = (ImageView) requireView(rootView, R.id.stopImage, "stopImage");
      ImageView nextImage = (ImageView) requireView(rootView, R.id.nextImage, "nextImage");
      ImageView previousImage = (ImageView) requireView(rootView, R.id.previousImage, "previousImage");
      ImageView muteImage = (ImageView) requireView(rootView, R.id.muteImage, "muteImage");
      ImageView loopImage = (ImageView) requireView(rootView, R.id.loopImage, "loopImage");
      ImageView shuffleImage = (ImageView) requireView(rootView, R.id.shuffleImage, "shuffleImage");
      TextView counterText = (TextView) requireView(rootView, R.id.counterText, "counterText");
      LinearLayout bottomLayout = (LinearLayout) requireView(rootView, R.id.bottomLayout, "bottomLayout");
      RecyclerView secondTrackList = (RecyclerView) requireView(rootView, R.id.secondTrackList, "secondTrackList");
      ImageView closeImage = (ImageView) requireView(rootView, R.id.closeImage, "closeImage");
      FrameLayout overlayFrame = (FrameLayout) requireView(rootView, R.id.overlayFrame, "overlayFrame");
      ProgressBar loadingBar = (ProgressBar) requireView(rootView, R.id.loadingBar, "loadingBar");
      TextView hintText = (TextView) requireView(rootView, R.id.hintText, "hintText");
      TextView infoText = (TextView) requireView(rootView, R.id.infoText, "infoText");
      LinearLayout infoLayout = (LinearLayout) requireView(rootView, R.id.infoLayout, "infoLayout");
      TextView errorText = (TextView) requireView(rootView, R.id.errorText, "errorText");
      LinearLayout errorLayout = (LinearLayout) requireView(rootView, R.id.errorLayout, "errorLayout");
      ImageView errorImage = (ImageView) requireView(rootView, R.id.errorImage, "errorImage");
      TextView labelText = (TextView) requireView(rootView, R.id.labelText, "labelText");
      ImageView labelImage = (ImageView) requireView(rootView, R.id.labelImage, "labelImage");
      LinearLayout optionsLayout = (LinearLayout) requireView(rootView, R.id.optionsLayout, "optionsLayout");
      TextView optionsText = (TextView) requireView(rootView, R.id.optionsText, "optionsText");
      LinearLayout extraLayout = (LinearLayout) requireView(rootView, R.id.extraLayout, "extraLayout");
      ImageView extraImage = (ImageView) requireView(rootView, R.id.extraImage, "extraImage");
      TextView extraText = (TextView) requireView(rootView, R.id.extraText, "extraText");
      ConstraintLayout waveLayout = (ConstraintLayout) requireView(rootView, R.id.waveLayout, "waveLayout");
      Group waveGroup = (Group) requireView(rootView, R.id.waveGroup, "waveGroup");
      VerticalSeekBar waveSeekBar = (VerticalSeekBar) requireView(rootView, R.id.waveSeekBar, "waveSeekBar");
      TextView waveText = (TextView) requireView(rootView, R.id.waveText, "waveText");
      OverviewWaveView waveView = (OverviewWaveView) requireView(rootView, R.id.waveView, "waveView");
      VerticalSeekBar overviewSeekBar = (VerticalSeekBar) requireView(rootView, R.id.overviewSeekBar, "overviewSeekBar");
      TextView overviewText = (TextView) requireView(rootView, R.id.overviewText, "overviewText");
      ImageView overviewImage = (ImageView) requireView(rootView, R.id.overviewImage, "overviewImage");
      LinearLayout footerLayout = (LinearLayout) requireView(rootView, R.id.footerLayout, "footerLayout");
      TextView footerText = (TextView) requireView(rootView, R.id.footerText, "footerText");
      ImageView footerImage = (ImageView) requireView(rootView, R.id.footerImage, "footerImage");
      TextView subtitleText = (TextView) requireView(rootView, R.id.subtitleText, "subtitleText");
      TextView subtitleSecondText = (TextView) requireView(rootView, R.id.subtitleSecondText, "subtitleSecondText");
      LinearLayout subtitleLayout = (LinearLayout) requireView(rootView, R.id.subtitleLayout, "subtitleLayout");
      TextView noticeText = (TextView) requireView(rootView, R.id.noticeText, "noticeText");
      Toolbar toolbar = (Toolbar) requireView(rootView, R.id.toolbar, "toolbar");
      TextView statusText = (TextView) requireView(rootView, R.id.statusText, "statusText");
      TextView statusSecondText = (TextView) requireView(rootView, R.id.statusSecondText, "statusSecondText");
      TextView statusThirdText = (TextView) requireView(rootView, R.id.statusThirdText, "statusThirdText");
      VerticalSeekBar balanceSeekBar = (VerticalSeekBar) requireView(rootView, R.id.balanceSeekBar, "balanceSeekBar");
      TextView balanceText = (TextView) requireView(rootView, R.id.balanceText, "balanceText");
      View dividerView = (View) requireView(rootView, R.id.dividerView, "dividerView");
      TextView summaryText = (TextView) requireView(rootView, R.id.summaryText, "summaryText");
      TextView detailText = (TextView) requireView(rootView, R.id.detailText, "detailText");
      TextView hintSecondText = (TextView) requireView(rootView, R.id.hintSecondText, "hintSecondText");
      return new PlayerViewBindings(rootLayout, controlGroup, volumeSeekBar, volumeLabel, pitchSeekBar, pitchLabel, trackList, headerLayout, actionButton, titleText, frameContainer, progressBar, timeText, controlsLayout, durationText, panelLayout, iconImage, captionText, gainSeekBar, valueText, playImage, stopImage, nextImage, previousImage, muteImage, loopImage, shuffleImage, counterText, bottomLayout, secondTrackList, closeImage, overlayFrame, loadingBar, hintText, infoText, infoLayout, errorText, errorLayout, errorImage, labelText, labelImage, optionsLayout, optionsText, extraLayout, extraImage, extraText, waveLayout, waveGroup, waveSeekBar, waveText, waveView, overviewSeekBar, overviewText, overviewImage, footerLayout, footerText, footerImage, subtitleText, subtitleSecondText, subtitleLayout, noticeText, toolbar, statusText, statusSecondText, statusThirdText, balanceSeekBar, balanceText, dividerView, summaryText, detailText, hintSecondText);
   }

   private static View requireView(View rootView, int id, String name) {
      View view = rootView.getId() == id ? rootView : Checks.findChildViewById(rootView, id);
      if (view == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(name));
      }
      return view;
   }
}
