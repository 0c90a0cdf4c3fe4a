/*
 * Keeps one billing client for the whole process and sends every store call through it. Work that
 * needs a connection waits in pending until onBillingSetupFinished either runs it in order or
 * drops it. The connecting flag keeps only one connection attempt open at a time. Registered
 * screens sit in listeners, and each answer goes out by interface: purchases to PurchaseListener,
 * errors and product details to BillingListener. Each fan-out loop walks a copy of listeners, so a
 * screen that removes itself inside a callback does not disturb the loop.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's one Play Billing connection. Screens register as BillingListener (product details,
 * errors) and PurchaseListener (purchases); work handed to runWhenConnected waits until the client
 * is connected. The client answers on the main thread.
 */
public final class BillingManager implements PurchasesUpdatedListener, BillingClientStateListener {
    /** The subscriptions and the one-time product that the paywalls show. */
    public static final String[] SUBS = {"weekly", "yearly", "yearly_off"};
    public static final String[] INAPP = {"lifetime"};

    /**
     * Created on first use by getInstance and then reused.
     */
    private static BillingManager instance;

    public final BillingClient billingClient;
    /**
     * Holds BillingListener and PurchaseListener objects alike. A screen that implements both gets
     * both kinds of answer.
     */
    public final ArrayList<Object> listeners = new ArrayList<>();
    /**
     * Tasks waiting for a connection, run in the order they arrived once setup succeeds.
     */
    public final ArrayList<Runnable> pending = new ArrayList<>();
    /**
     * True from startConnection until its result or a disconnect, so several calls while
     * unconnected start only one connection.
     */
    public boolean connecting;
    /**
     * When set, a late setup result is ignored: queued tasks neither run nor get dropped, and no
     * error is sent.
     */
    public boolean released;

    private BillingManager(Context context) {
        // Uses the application context, so the singleton keeps no reference to the activity that
        // first asked for it.
        billingClient = BillingClientFactory.create(context.getApplicationContext(), this);
    }

    /**
     * Synchronized so that two threads can't each build an instance. The context is ignored once
     * the instance exists.
     */
    public static synchronized BillingManager getInstance(Context context) {
        if (instance == null) {
            instance = new BillingManager(context);
        }
        return instance;
    }

    /** Runs the task now when connected; otherwise queues it and connects first. */
    public void runWhenConnected(Runnable task) {
        if (billingClient.isReady()) {
            task.run();
            return;
        }
        // The task is queued even while a connection is already under way. A later successful
        // setup drains the queue.
        pending.add(task);
        if (!connecting) {
            connecting = true;
            billingClient.startConnection(this);
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (!released) {
            connecting = false;
            // 0 is BillingResponseCode.OK.
            if (billingResult.getResponseCode() == 0) {
                onSetupSuccess(billingResult);
            } else {
                onSetupFailure(billingResult);
            }
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Only the flag is reset and no reconnect starts here. Queued tasks stay in pending until
        // a later runWhenConnected starts a new connection.
        connecting = false;
    }

    public void onSetupSuccess(BillingResult result) {
        // The queue is copied and cleared first, so work queued while the loop runs lands in a
        // fresh list instead of the one being walked.
        ArrayList<Runnable> tasks = new ArrayList<>(pending);
        pending.clear();
        for (Runnable task : tasks) {
            task.run();
        }
    }

    /** The queued work is dropped and every screen is told why. */
    public void onSetupFailure(BillingResult result) {
        // Dropped tasks never run; the caller has to ask again, which starts a new connection.
        pending.clear();
        for (Object listener : new ArrayList<>(listeners)) {
            // Only BillingListeners hear of the failure, with subCode 0 because setup has no
            // sub-response.
            if (listener instanceof BillingListener) {
                ((BillingListener) listener).onBillingError("startConnection", result.getResponseCode(), 0);
            }
        }
    }

    public void addListener(Object listener) {
        // Registering the same screen twice keeps one entry, so it gets each answer once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Object listener) {
        listeners.remove(listener);
    }

    /** Queries the subscriptions and the one-time product apart; each answer reaches the listener. */
    public void queryProductDetails(BillingListener listener) {
        // Two separate async calls, so each request yields two onProductDetailsLoaded answers, one
        // per product type.
        queryProductDetails(listener, BillingClient.ProductType.SUBS, SUBS);
        queryProductDetails(listener, BillingClient.ProductType.INAPP, INAPP);
    }

    private void queryProductDetails(BillingListener listener, String type, String[] ids) {
        ArrayList<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String id : ids) {
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(id).setProductType(type).build());
        }
        billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                (result, details) -> {
                    // A screen that unregistered before the answer arrived is skipped.
                    if (listeners.contains(listener)) {
                        listener.onProductDetailsLoaded(result, details);
                    }
                });
    }

    /** Owned purchases of each type go to the listener, or to every PurchaseListener when null. */
    public void queryPurchases(PurchaseListener target) {
        // One query per type, so whoever is told hears twice: once for SUBS and once for INAPP.
        for (String type : new String[]{BillingClient.ProductType.SUBS, BillingClient.ProductType.INAPP}) {
            billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(type).build(), (result, purchases) -> {
                // With a target, only that target is told, whether registered or not. With null,
                // every registered screen is.
                for (Object listener : target != null ? Collections.singletonList(target) : new ArrayList<>(listeners)) {
                    // If a listener only implements the interface that does not match the outcome,
                    // it hears nothing. For example, a PurchaseListener that is not a
                    // BillingListener gets no call on an error.
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && listener instanceof PurchaseListener) {
                        ((PurchaseListener) listener).onPurchasesLoaded(type, new ArrayList<>(purchases));
                    } else if (result.getResponseCode() != BillingClient.BillingResponseCode.OK && listener instanceof BillingListener) {
                        ((BillingListener) listener).onBillingError("queryPurchases", result.getResponseCode(), 0);
                    }
                }
            });
        }
    }

    /** Opens the store's purchase sheet for the product, with its chosen offer for a subscription. */
    public void launchPurchase(Activity activity, ProductInfo product) {
        BillingFlowParams.ProductDetailsParams.Builder params = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(product.details);
        // A one-time product has no offer token, so the offer step is skipped for it.
        if (product.offerToken != null) {
            params.setOfferToken(product.offerToken);
        }
        BillingResult result = billingClient.launchBillingFlow(activity,
                BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(params.build())).build());
        // A flow that fails to launch goes through onPurchasesUpdated like a store result, with
        // null purchases. Screens see it as a launchBillingFlow error, or as the discount sheet
        // when the code is USER_CANCELED.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            onPurchasesUpdated(result, null);
        }
    }

    /**
     * A finished flow hands its purchases on with a null type; a buyer who left the sheet gets the
     * screens' second offer; any other code is an error.
     */
    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        int code = result.getResponseCode();
        for (Object listener : new ArrayList<>(listeners)) {
            // OK with a null purchase list matches no branch, so no one is told.
            if (code == BillingClient.BillingResponseCode.OK && purchases != null && listener instanceof PurchaseListener) {
                ((PurchaseListener) listener).onPurchasesUpdated(null, new ArrayList<>(purchases));
            } else if (code == BillingClient.BillingResponseCode.USER_CANCELED && listener instanceof PurchaseListener) {
                ((PurchaseListener) listener).showDiscountSheet();
            } else if (code != BillingClient.BillingResponseCode.OK && code != BillingClient.BillingResponseCode.USER_CANCELED
                    && listener instanceof BillingListener) {
                ((BillingListener) listener).onBillingError("launchBillingFlow", code, result.getOnPurchasesUpdatedSubResponseCode());
            }
        }
    }

    /** Acknowledges a purchase once; an acknowledged one answers at once. */
    public void acknowledge(Purchase purchase, AcknowledgePurchaseResponseListener listener) {
        if (purchase.isAcknowledged()) {
            if (listener != null) {
                // A made-up OK result, so an already acknowledged purchase does not call the
                // store.
                listener.onAcknowledgePurchaseResponse(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build());
            }
            return;
        }
        // The acknowledgement waits behind the connection, so the listener may be answered only
        // after setup.
        runWhenConnected(() -> {
            String str = purchase.getPurchaseToken();
            if (str != null) {
                billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(str).build(), result -> {
                    if (listener != null) {
                        listener.onAcknowledgePurchaseResponse(result);
                    }
                });
                return;
            }
            // A purchase without a token throws from inside the task. When onSetupSuccess is
            // running it, the tasks queued after it do not run.
            throw new IllegalArgumentException("Purchase token must be set");
        });
    }

    /** Whether the store marks the purchase suspended (a subscription on hold), read from its JSON. */
    public static boolean isSuspended(Purchase purchase) {
        try {
            // optBoolean returns false when the key is missing, and malformed JSON also counts as
            // not suspended.
            return new JSONObject(purchase.getOriginalJson()).optBoolean("suspended");
        } catch (JSONException e) {
            return false;
        }
    }
}
