// Left out of the build (README, "Left out"): the parts of the first commit's BackPressDispatcher.java
// that copy library internals the served libraries keep private or lack, which nothing in
// the program calls; kept here as they were, not compiled.

// BackPressDispatcher.java, first commit lines 161-173
                  break;
              case 4:
                  PromotionBillingActivity promotionActivity = (PromotionBillingActivity)activeCallback.owner;
                  int defaultCode = PromotionBillingActivity.DEFAULT_CODE;
                  // purchaseInProgress doubles as a guard, so repeated presses log the close and
                  // finish only once.
                  if (!promotionActivity.purchaseInProgress) {
                      promotionActivity.purchaseInProgress = true;
                      PaywallVisit visit = promotionActivity.visitTracker;
                      PaywallUtils.logPaywallClose(visit.source, visit.placement, visit.offer, SystemClock.elapsedRealtime() - visit.openedAt, visit.variant);
                      // -1 is Activity.RESULT_OK.
                      promotionActivity.setResult(-1);
                      promotionActivity.finish();

