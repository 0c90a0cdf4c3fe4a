/*
 * Routes a click to one of the karaoke screen's actions, picked by the integer kind fixed at
 * construction, or to the upgrade step of an upsell sheet when the kind is 15. Most branches read
 * and change fields on the shared KaraokeActivity, such as the recorder, loaded take, playback
 * position, expansion flag and players, and then call back into it to refresh the UI or restart
 * work. Every listener bound to the same activity therefore works on the same state. Many branches
 * first count an analytics event on the activity's tracker, and they throw an
 * uninitialized-property exception if that tracker was never assigned. The export-sheet branch
 * builds a dialog whose option, save, cancel and dismiss listeners share mutable holders created
 * here.
 */
package unnamed;

import ai.vocal.remover.splitter.billing.BillingActivity;
import ai.vocal.remover.splitter.ui.activity.KaraokeActivity;

import android.app.Dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.concurrent.CancellationException;

import androidx.appcompat.app.AlertDialog;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Job;

public final class ActivityClickListener implements View.OnClickListener {
   /**
    * Selects the branch in onClick; a value with no matching case, such as 14, falls to the
    * default branch, which logs and finishes the activity.
    */
   public final int action;
   /**
    * Null for kind 15; every other kind dereferences it, so those kinds must use the first
    * constructor.
    */
   public final KaraokeActivity activity;

   /** Kind 15: the upsell sheet's host, its limit type and the sheet. */
   public final BaseActivity host;
   public final String source;
   public final Dialog sheet;

   /**
    * Leaves the upsell fields null, so this form must not be used with kind 15, whose branch
    * dismisses the sheet.
    */
   public ActivityClickListener(KaraokeActivity activity, int action) {
      this.action = action;
      this.activity = activity;
      this.host = null;
      this.source = null;
      this.sheet = null;
   }

   /** The unlock button of an upsell sheet (kind 15), as SplitterSaveDialog's five-stem sheet builds it. */
   public ActivityClickListener(BaseActivity host, String source, Dialog sheet) {
      this.action = 15;
      this.activity = null;
      this.host = host;
      this.source = source;
      this.sheet = sheet;
   }

   @Override
   public final void onClick(View v) {
      // The label lets a branch leave the whole switch from inside nested ifs, for example when
      // the expansion flag already has the wanted value or once the export dialog is shown.
      label160:
      switch (this.action) {
         case 0:
            this.activity.showLoading();
            break;
         case 1: {
            KaraokeActivity act = this.activity;
            // While a take is recording, the click stops it without saving; otherwise it saves the
            // loaded take or a new start position, and does nothing when no song is loaded.
            if (act.recorder != null && act.recorder.running.get()) {
               SessionTracker tracker = act.analytics;
               // A null tracker means the activity's lateinit field was never assigned; the helper
               // always throws, so the following throw null is never reached.
               if (tracker == null) {
                  Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713614877098222899L));
                  throw null;
               }

               SessionTracker.incrementCount(tracker, SharedUtils.decodeString(6713614945817699635L));
               act.stopRecording(false, null);
            } else {
               Song song = act.currentSong;
               if (song != null) {
                  TrackPosition track = act.loadedTrack;
                  if (track == null) {
                     // With a known position, the start is clamped to the song length and
                     // converted from milliseconds to frames, so 1500 ms at 44100 Hz gives 1500 ×
                     // 44100 / 1000 = 66150; without one, it starts at frame 0 with the third flag
                     // set.
                     TrackPosition pos = act.hasPlaybackPosition
                        // The take starts at the last playback position, in frames of the song.
                        ? new TrackPosition(
                           AppUtils.clampLong(act.playbackPositionMs, 0L, song.durationMs) * song.sampleRate / 1000L, null, false)
                        : new TrackPosition(0L, null, true);
                     act.saveWithPermission(pos);
                  } else {
                     act.saveWithPermission(track);
                  }
               }
            }
            break;
         }
         case 2: {
            KaraokeActivity act = this.activity;
            SessionTracker tracker = act.analytics;
            if (tracker == null) {
               Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713615740386649395L));
               throw null;
            }

            SessionTracker.incrementCount(tracker, SharedUtils.decodeString(6713615809106126131L));
            // The counter only grows, so the prompt check below runs on exactly the second retry
            // of this activity instance and not on later ones.
            int currentRetryCount = act.retryCount;
            act.retryCount = currentRetryCount + 1;
            if (act.retryCount == 2) {
               RemoteConfig remoteConfig = RemoteConfig.getInstance();
               Intrinsics.checkNotNullExpressionValue(remoteConfig, "getInstance(...)");
               // The prompt needs the remote flag, no purchase and a stored day that differs from
               // today; today's start is stored before the snackbar is shown, which limits the
               // prompt to once per day even when the snackbar is ignored.
               if (remoteConfig.getBoolean("punchin_prompt_enabled")
                  && !AppUtils.hasPurchase()
                  && AppHelpers.getBillingPreferences()
                     .getLong("punchinPromptDay", 0L)
                     != AppHelpers.getStartOfTodayMillis()) {
                  AppHelpers.getBillingPreferences()
                     .edit()
                     .putLong("punchinPromptDay", AppHelpers.getStartOfTodayMillis())
                     .apply();
                  SplitterViewHolder binding = act.binding;
                  if (binding == null) {
                     Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713615873530635571L));
                     throw null;
                  }

                  SnackbarFactory snackbar = SnackbarFactory.make(binding.rootLayout, 2131952600);
                  // The snackbar's action reuses this class with kind 13, which opens the options
                  // dialog further down.
                  snackbar.setAction(2131952599, new ActivityClickListener(act, 13));
                  snackbar.show();
               }
            }

            // Clearing the position, take, range and cached denoise choice before
            // updateModeUi(true) returns the screen to its starting mode, and the next kind 1 save
            // then begins at frame 0.
            act.hasPlaybackPosition = false;
            act.playbackPositionMs = 0L;
            act.loadedTrack = null;
            act.selectedRange = null;
            act.autoDenoiseCache = null;
            act.updateModeUi(true);
            break;
         }
         case 3: {
            KaraokeActivity act = this.activity;
            SessionTracker tracker = act.analytics;
            if (tracker == null) {
               Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713615907890373939L));
               throw null;
            }

            SessionTracker.incrementCount(tracker, SharedUtils.decodeString(6713615976609850675L));
            // The export sheet opens for buyers, or while the quota for this export type is above
            // zero; otherwise only a toast is shown.
            if (AppUtils.hasPurchase() || AppUtils.remainingExports(SharedUtils.decodeString(6713603087412995379L)) > 0) {
               AnalyticsEvents.logExportSheetSimple(
                  act, SharedUtils.decodeString(6713603156132472115L), SharedUtils.decodeString(6713603190492210483L), null, 0, 0, 120
               );
               View view = act.getLayoutInflater().inflate(2131558475, null, false);
               // id always holds the resource currently being looked up, so when any lookup
               // returns null, the code after the nested ifs names that view in its exception.
               int id = 2131361965;
               TextView cancel = (TextView)Checks.findChildViewById(view, 2131361965);
               if (cancel != null) {
                  id = 2131362188;
                  TextView save = (TextView)Checks.findChildViewById(view, 2131362188);
                  if (save != null) {
                     id = 2131362350;
                     FrameLayout fxButton = (FrameLayout)Checks.findChildViewById(view, 2131362350);
                     if (fxButton != null) {
                        id = 2131362351;
                        TextView proLime = (TextView)Checks.findChildViewById(view, 2131362351);
                        if (proLime != null) {
                           id = 2131362352;
                           FrameLayout hqButton = (FrameLayout)Checks.findChildViewById(view, 2131362352);
                           if (hqButton != null) {
                              id = 2131362353;
                              FrameLayout stdButton = (FrameLayout)Checks.findChildViewById(view, 2131362353);
                              if (stdButton != null) {
                                 id = 2131362354;
                                 TextView proGold = (TextView)Checks.findChildViewById(view, 2131362354);
                                 if (proGold != null) {
                                    // The root of the inflated layout is the checklist container
                                    // itself, and it becomes the dialog's whole content.
                                    LinearLayout exportChecklist = (LinearLayout)view;
                                    SharedUtils.decodeString(6713603229146916147L);
                                    AlertDialog corners = new DialogBuilder(act).setView(exportChecklist).create();
                                    Intrinsics.checkNotNullExpressionValue(corners, SharedUtils.decodeString(6713603276391556403L));
                                    Pair[] pairs = new Pair[]{
                                       new Pair(SharedUtils.decodeString(6713603327931163955L), hqButton),
                                       new Pair(SharedUtils.decodeString(6713603345111033139L), stdButton),
                                       new Pair(SharedUtils.decodeString(6713603362290902323L), fxButton)
                                    };
                                    // A LinkedHashMap keyed by option name keeps the three buttons
                                    // in insertion order, so any walk over the map visits high
                                    // quality, standard and effects in that order.
                                    LinkedHashMap itemMap = new LinkedHashMap<>(MapsKt.mapCapacity(3));
                                    MapsKt.putAll(itemMap, pairs);
                                    // These three holders are shared by the option listeners, the
                                    // save listener and, for actionTaken, the dismiss listener:
                                    // the selected option name, whether an action was taken, and
                                    // whether a pro option was chosen.
                                    ObjectHolder selectedVariant = new ObjectHolder();
                                    selectedVariant.value = SharedUtils.decodeString(6713603392355673395L);
                                    BooleanHolder actionTaken = new BooleanHolder();
                                    BooleanHolder proAction = new BooleanHolder();
                                    // Each option listener gets the same holders and map and
                                    // differs only by its trailing index, 0, 1 or 2, which matches
                                    // its button.
                                    hqButton.setOnClickListener(
                                       new OptionClickListener(actionTaken, act, corners, selectedVariant, proAction, itemMap, 0)
                                    );
                                    stdButton.setOnClickListener(
                                       new OptionClickListener(actionTaken, act, corners, selectedVariant, proAction, itemMap, 1)
                                    );
                                    fxButton.setOnClickListener(
                                       new OptionClickListener(actionTaken, act, corners, selectedVariant, proAction, itemMap, 2)
                                    );
                                    hqButton.setContentDescription(
                                       act.getString(2131951883)
                                          + SharedUtils.decodeString(6713603409535542579L)
                                          + act.getString(2131951756)
                                    );
                                    stdButton.setContentDescription(
                                       act.getString(2131951884)
                                          + SharedUtils.decodeString(6713603413830509875L)
                                          + act.getString(2131952055)
                                    );
                                    fxButton.setContentDescription(
                                       act.getString(2131951882)
                                          + SharedUtils.decodeString(6713603435305346355L)
                                          + act.getString(2131952055)
                                    );
                                    // Buyers see no pro badges; 8 is View.GONE, so the badges take
                                    // no space in the layout.
                                    if (AppUtils.hasPurchase()) {
                                       proGold.setVisibility(8);
                                       proLime.setVisibility(8);
                                    }

                                    // Applies the starting selection to the buttons before the
                                    // dialog is shown, so the default option already looks active
                                    // when it opens.
                                    KaraokeActivity.updateOptionActivation(itemMap, selectedVariant);
                                    save.setOnClickListener(
                                       new SaveClickListener(actionTaken, proAction, act, selectedVariant, corners, 1)
                                    );
                                    cancel.setOnClickListener(new DialogDismissListener(corners, 3));
                                    corners.setOnDismissListener(new KaraokeDismissListener(actionTaken, act));
                                    corners.setOnShowListener(new DialogShowListener(corners, 1));
                                    corners.show();
                                    break label160;
                                 }
                              }
                           }
                        }
                     }
                  }
               }

               // Reached only when a required child view is absent; getResourceName turns the
               // stored id into a readable resource name for the message.
               String missingId = view.getResources().getResourceName(id);
               throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            } else {
               ImageTypeParser.showToast(act, SharedUtils.decodeString(6713603121772733747L));
            }
            break;
         }
         case 4: {
            KaraokeActivity act = this.activity;
            // An already expanded list needs nothing; the flag is checked again after logging, and
            // only then set.
            if (act.isExpanded) {
               break label160;
            }

            SessionTracker tracker = act.analytics;
            if (tracker == null) {
               Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713616122638738739L));
               throw null;
            }

            SessionTracker.incrementCount(tracker, SharedUtils.decodeString(6713616191358215475L));
            if (act.isExpanded) {
               break label160;
            }

            act.isExpanded = true;
            // The track list is redrawn only when an alignment result exists; otherwise only the
            // flag changes, and the next render picks it up.
            if (act.alignmentResult != null) {
               act.renderTrackList(act.alignmentResult);
            }
            break;
         }
         case 5: {
            KaraokeActivity act = this.activity;
            RemoteConfig remoteConfig = RemoteConfig.getInstance();
            Intrinsics.checkNotNullExpressionValue(remoteConfig, "getInstance(...)");
            // Non-buyers get an upsell dialog instead of a collapse while the remote flag is on;
            // otherwise this branch mirrors kind 4 in reverse and clears the expansion flag.
            if (remoteConfig.getBoolean("score_detail_pro") && !AppUtils.hasPurchase()) {
               ImageTypeParser.showOptionsDialog(act, 2131231168, 2131952651, 2131952650, new int[]{2131951860, 2131951858}, SharedUtils.decodeString(6713616255782724915L), SharedUtils.decodeString(6713616320207234355L));
            } else {
               if (!act.isExpanded) {
                  break label160;
               }

               SessionTracker tracker = act.analytics;
               if (tracker == null) {
                  Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713616371746841907L));
                  throw null;
               }

               SessionTracker.incrementCount(tracker, SharedUtils.decodeString(6713616440466318643L));
               if (!act.isExpanded) {
                  break label160;
               }

               act.isExpanded = false;
               if (act.alignmentResult != null) {
                  act.renderTrackList(act.alignmentResult);
               }
            }
            break;
         }
         case 6:
            this.activity.showLyricsSearch();
            break;
         case 7: {
            KaraokeActivity act = this.activity;
            // The popup needs a non-null anchor, so a null view fails here before any menu is
            // built.
            Intrinsics.checkNotNull(v);
            PopupMenu popup = new PopupMenu(act, v);
            popup.getMenuInflater().inflate(2131689474, popup.getMenu());
            popup.setOnMenuItemClickListener(new MenuItemClickListener(act, 0));
            popup.show();
            break;
         }
         case 8: {
            KaraokeActivity act = this.activity;
            SessionTracker tracker = act.analytics;
            if (tracker == null) {
               Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713614975882470707L));
               throw null;
            }

            SessionTracker.incrementCount(tracker, SharedUtils.decodeString(6713615044601947443L));
            // Recording stops without saving, as in kind 1; when idle, the take is reprocessed
            // only if a song and a take are loaded, no recorder is running and a playback position
            // is known.
            if (act.recorder != null && act.recorder.running.get()) {
               act.stopRecording(false, null);
            } else {
               Song song = act.currentSong;
               if (song != null) {
                  TrackPosition track = act.loadedTrack;
                  if (track != null) {
                     KaraokeRecorder rec = act.recorder;
                     if ((rec == null || !rec.running.get()) && act.hasPlaybackPosition) {
                        // Any running load job is cancelled and the loaded state, label animation,
                        // tone generator and panels are cleared before the range is recomputed and
                        // processing restarts.
                        Job task = act.loadTask;
                        if (task != null) {
                           task.cancel((CancellationException) null);
                        }

                        act.loadTask = null;
                        act.currentState = null;
                        SplitterViewHolder binding = act.binding;
                        if (binding == null) {
                           Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713605011558343987L));
                           throw null;
                        }

                        binding.trackRow.setVisibility(8);
                        binding = act.binding;
                        if (binding == null) {
                           Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713605045918082355L));
                           throw null;
                        }

                        binding.labelText.animate().cancel();
                        act.releaseToneGenerator();
                        act.loadedTrack = null;
                        binding = act.binding;
                        if (binding == null) {
                           Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713605080277820723L));
                           throw null;
                        }

                        binding.gainPanel.setVisibility(8);
                        // The range comes from the old take's mediaId scaled by the song's sample
                        // rate; it uses the local track copy because loadedTrack was cleared just
                        // above.
                        act.selectedRange = KaraokeActivity.scaleRange(track.mediaId, song.sampleRate);
                        act.restartProcessing();
                     }
                  }
               }
            }
            break;
         }
         case 9: {
            KaraokeActivity act = this.activity;
            if (act.recorder != null && act.recorder.running.get()) {
               SessionTracker tracker = act.analytics;
               if (tracker == null) {
                  Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713615091846587699L));
                  throw null;
               }

               SessionTracker.incrementCount(tracker, SharedUtils.decodeString(6713615160566064435L));
               // Unlike kinds 1 and 8, this stop passes true; when nothing is recording, a loaded
               // take is saved only while no processing state is set.
               act.stopRecording(true, null);
            } else if (act.currentState == null) {
               TrackPosition track = act.loadedTrack;
               if (track != null) {
                  act.saveWithPermission(track);
               }
            }
            break;
         }
         case 10: {
            KaraokeActivity act = this.activity;
            SessionTracker tracker = act.analytics;
            if (tracker == null) {
               Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713615203515737395L));
               throw null;
            }

            SessionTracker.incrementCount(tracker, SharedUtils.decodeString(6713615272235214131L));
            // Toggles the second player: it pauses while playing and is fed a buffer otherwise; a
            // null player skips both, but the buttons are refreshed in every case.
            PcmAudioPlayer player = act.audioPlayer2;
            if (player != null && player.playing) {
               player = act.audioPlayer2;
               if (player != null) {
                  player.pause();
               }
            } else {
               player = act.audioPlayer2;
               if (player != null) {
                  player.feedBuffer();
               }
            }

            act.updatePlayButtons();
            break;
         }
         case 11: {
            KaraokeActivity act = this.activity;
            SessionTracker tracker = act.analytics;
            if (tracker == null) {
               Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713615302299985203L));
               throw null;
            }

            SessionTracker.incrementCount(tracker, SharedUtils.decodeString(6713615371019461939L));
            // Same toggle as kind 10, counted under its own analytics name.
            PcmAudioPlayer player = act.audioPlayer2;
            if (player != null && player.playing) {
               player = act.audioPlayer2;
               if (player != null) {
                  player.pause();
               }
            } else {
               player = act.audioPlayer2;
               if (player != null) {
                  player.feedBuffer();
               }
            }

            act.updatePlayButtons();
            break;
         }
         case 12: {
            KaraokeActivity act = this.activity;
            // Unsupported devices ignore the click; non-buyers have their wish for denoise
            // recorded and see an upsell dialog; buyers toggle it only while no lyrics error is
            // set.
            if (FeatureFlags.isDenoiseSupported()) {
               if (!AppUtils.hasPurchase()) {
                  act.isDenoiseWanted = true;
                  ImageTypeParser.showOptionsDialog(act, 2131231127, 2131951952, 2131951951, new int[]{2131951855, 2131951859, 2131951858}, SharedUtils.decodeString(6713668804707591475L), SharedUtils.decodeString(6713668839067329843L));
               } else if (act.lyricsErrorMessage == null) {
                  boolean wasOn = act.isDenoiseEnabled();
                  // The cache holds the new state, the opposite of the current one; analysis
                  // starts only when denoise is turned on, while effects, the lyrics button and
                  // playback are refreshed in both directions.
                  act.autoDenoiseCache = !wasOn;
                  SessionTracker tracker = act.analytics;
                  if (tracker == null) {
                     Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713601927771825459L));
                     throw null;
                  }

                  SessionTracker.incrementCount(tracker, SharedUtils.decodeString(6713601996491302195L));
                  if (!wasOn) {
                     act.startAnalysis();
                  }

                  act.applyEffects(true);
                  act.updateLyricsButton();
                  act.refreshPlaybackState();
               }
            }
            break;
         }
         case 13:
            ImageTypeParser.showOptionsDialog(
               this.activity,
               2131231168,
               2131952000,
               2131951999,
               new int[]{2131951858, 2131951854, 2131952607},
               SharedUtils.decodeString(6713669028045890867L),
               SharedUtils.decodeString(6713669058110661939L)
            );
            break;
         case 15:
            // Logs the upgrade, closes the sheet and opens billing with the limit type as source.
            AnalyticsEvents.logLimitHit(this.host, this.source, "upgrade");
            this.sheet.dismiss();
            BillingActivity.launchBilling(this.host, this.source);
            break;
         default: {
            KaraokeActivity act = this.activity;
            // Any other kind logs an action through the progress controller and closes the
            // activity; a missing controller throws first, so the activity then stays open.
            AudioTaskQueue controller = act.progressController;
            if (controller == null) {
               Intrinsics.throwUninitializedPropertyAccessException(SharedUtils.decodeString(6713614743954236723L));
               throw null;
            }

            controller.logAction(SharedUtils.decodeString(6713614825558615347L));
            act.finish();
         }
      }
   }
}
