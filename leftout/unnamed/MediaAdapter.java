// Left out of the build (README, "Left out"): the parts of the first commit's MediaAdapter.java
// that copy library internals the served libraries keep private or lack, which nothing in
// the program calls; kept here as they were, not compiled.

// MediaAdapter.java, first commit lines 86-97
                    Context context = baseRequest.context;
                    BaseImageOptions themedOptions = request.theme(context.getTheme());
                    ConcurrentHashMap concurrentHashMap = ResourceSignatureCache.CACHE;
                    String packageName = context.getPackageName();
                    ConcurrentHashMap concurrentHashMap2 = ResourceSignatureCache.CACHE;
                    CacheKey cacheKey = (CacheKey) concurrentHashMap2.get(packageName);
                    if (cacheKey == null) {
                        PackageInfo packageInfo = null;
                        try {
                            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                        } catch (PackageManager.NameNotFoundException unused) {
                            context.getPackageName();

