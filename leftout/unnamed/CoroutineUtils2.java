// Left out of the build (README, "Left out"): the parts of the first commit's CoroutineUtils2.java
// that copy library internals the served libraries keep private or lack, which nothing in
// the program calls; kept here as they were, not compiled.

// CoroutineUtils2.java, first commit lines 543-560
    public static boolean storeSkus(PurchaseRecord purchaseRecord) {
        ArrayList skus = purchaseRecord.getSkus();
        boolean save = false;
        for (Object item : skus) {
            String sku = (String) item;
            if (SkuHelper.isSubscription(sku)) {
                SplitterApp app = SplitterApp.instance;
                AppContextHolder.getContext().getSharedPreferences("billing", 0).edit().putString("sku_SUBS", sku).apply();
                save = true;
            } else if ("lifetime".equals(sku)) {
                SplitterApp app = SplitterApp.instance;
                AppContextHolder.getContext().getSharedPreferences("billing", 0).edit().putString("sku_INAPP", sku).apply();
                save = true;
            }
        }
        return save;
    }

