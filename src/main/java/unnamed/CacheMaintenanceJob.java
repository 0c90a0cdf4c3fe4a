/*
 * Runs one of four background file and storage tasks as a coroutine body, chosen by the kind given
 * at construction: pruning the hifi cache folder, clearing karaoke output and orphaned lyrics or
 * chords files, measuring storage in megabytes, or listing which bundled lyrics packs are present.
 * invoke first builds a fresh copy through create with the caller's continuation and then runs
 * invokeSuspend on that copy, so each call works on its own instance. Every task reads only the
 * stored Context and fails with a null-pointer error when it is null.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

public final class CacheMaintenanceJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Selects the task in invoke, create and invokeSuspend; 0, 1 and 2 pick their own branch, and
     * any other value runs the pack lookup.
     */
    public final int kind;
    public final Context arg;

    /**
     * Absolute paths of cache files that a running job still uses; a path leaves the set just
     * before its file is deleted (Continuation kind 6).
     */
    public static final Set<String> trackedPaths = ConcurrentHashMap.newKeySet();

    public CacheMaintenanceJob( Context context, Continuation nextStep,int variant) {
        // Arity 2 matches the two-argument invoke of Function2; the continuation is where the
        // result resumes.
        super( 2, nextStep);
        this.kind = variant;
        this.arg = context;
    }
    @Override
    public final Object invoke( Object value, Object ctx) {
        Continuation cont = (Continuation)ctx;
        CoroutineScope scope = (CoroutineScope)value;
        switch( this.kind) {
            case 0:
                // Kind 0 returns Unit itself, which is also the only value that branch of
                // invokeSuspend yields.
                CacheMaintenanceJob self = (CacheMaintenanceJob) create( scope, cont);
                Unit result = Unit.INSTANCE;
                self.invokeSuspend( result);
                return result;
            case 1:
                return ((CacheMaintenanceJob) create(scope, cont)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((CacheMaintenanceJob) create(scope, cont)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((CacheMaintenanceJob) create(scope, cont)).invokeSuspend(Unit.INSTANCE);
        }
    }

    
    @Override
     public final Continuation create(Object receiver, Continuation nextStep) {
        
        // The receiver scope is not kept; only the context and the kind carry over, and any kind
        // other than 0, 1 or 2 becomes 3, which runs the same default branch.
        switch( this.kind) {
            case 0:
            
                return new CacheMaintenanceJob( this.arg, nextStep,0);
            case 1:
            
                return new CacheMaintenanceJob( this.arg, nextStep,1);
            case 2:
            
               return new CacheMaintenanceJob( this.arg, nextStep,2);
            default:
              return new CacheMaintenanceJob( this.arg, nextStep,3);
        }
    }
    
 
    @Override
    public final Object invokeSuspend( Object suspendResult) {
        switch( this.kind) {
            case 0:
                Context ctx = this.arg;
                // Rethrows if the coroutine was resumed with a failure, before any file is
                // touched.
                ResultKt.throwOnFailure(suspendResult);
                String activeName = HifiCache.activeFileName;
                Intrinsics.checkNotNull(ctx);
                File cacheDir = ctx.getCacheDir();
                // listFiles gives null when cache/hifi is missing, so the loop is skipped and
                // nothing is deleted.
                File[] cachedFiles = new File( cacheDir, "hifi").listFiles();
                if( cachedFiles != null) {
                    for( File cached : cachedFiles) {
                        // Keeps only the entry whose name equals HifiCache.activeFileName; if that
                        // name is null, no entry matches and the folder is emptied. For example,
                        // a.wav and b.wav with active name b.wav leave only b.wav.
                        if( !Intrinsics.areEqual( cached.getName(), HifiCache.activeFileName)) {
                            FilesKt.deleteRecursively( cached);
                        }
                    }
                }
    
                return Unit.INSTANCE;
            case 1:
                Context contextObj = this.arg;
                ResultKt.throwOnFailure( suspendResult);
                Intrinsics.checkNotNull( contextObj);
                Context appCtx = contextObj.getApplicationContext();
                File folder = new File( appCtx.getFilesDir(), "karaoke" );
                File[] files = folder.listFiles();
                // Stays true when the karaoke folder is missing or empty; any entry that
                // deleteRecursively cannot fully remove makes the result false.
                boolean allDeleted = true;
                if( files != null) {
                    for( File f : files) {
                        Intrinsics.checkNotNull( f);
                        if( !FilesKt.deleteRecursively( f)) {
                            allDeleted = false;
                        }
                    }
                }
    
                // Drop lyrics/chords files whose matching .wav no longer exists.
                File root = appCtx.getFilesDir();
                File[] contents = root.listFiles();
                int i;
                int size;
                if( contents != null) {
                    i = 0;
                    
                    for( size = contents.length; i < size; ++i) {
                        File node = contents[i];
                        String f2 = node.getName();
                        Intrinsics.checkNotNullExpressionValue(f2, "getName(...)");
                        String extToStrip = ".lyrics.json";
                        // Suffix tests are case-sensitive, so only names ending exactly in
                        // .lyrics.json or .chords.json are considered; the karaoke folder and all
                        // other entries are skipped.
                        if( !StringsKt.endsWith( f2, ".lyrics.json", false)) {
                            f2 = node.getName();
                            Intrinsics.checkNotNullExpressionValue(f2, "getName(...)");
                            extToStrip = ".chords.json";
                            if( !StringsKt.endsWith( f2, ".chords.json", false)) {
                                extToStrip = null;
                            }
                        }
    
                        if(extToStrip != null) {
                            String baseName = node.getName();
                            Intrinsics.checkNotNullExpressionValue(baseName, "getName(...)");
                            // For song.lyrics.json this strips the suffix and gives song.wav,
                            // looked up beside the json in the files directory. Without that wav
                            // the json is deleted, and a failed delete here does not change the
                            // returned flag.
                            String fName = StringsKt.removeSuffix(baseName, extToStrip) + ".wav";
                            File wavFile = new File( node.getParentFile(), fName);
                            if( !wavFile.exists()) {
                                node.delete();
                            }
                        }
                    }
                }
    
                File[] innerFiles = folder.listFiles();
                // Removes the folder only if nothing remains; a null listing because the folder is
                // absent also reaches delete, which then has nothing to remove.
                if( innerFiles == null || innerFiles.length == 0) {
                    folder.delete();
                }
    
                return Boolean.valueOf( allDeleted);
            case 2:
                Context c = this.arg;
                ResultKt.throwOnFailure( suspendResult);
                Intrinsics.checkNotNull( c);
                // Divides by 1048576 (1024 × 1024) to turn bytes into megabytes; for example,
                // 5242880 bytes gives 5.0.
                double totalMb = new StorageUsage( c,14).getTotalBytes() / 1048576.0D;
                
                return new Double( totalMb);
            default:
                Context ctx2 = this.arg;
                ResultKt.throwOnFailure( suspendResult);
                Object packKey = PackRepository.key;
                Intrinsics.checkNotNull( ctx2);
                PackRepository repo = new PackRepository( ctx2);
                // A name is kept only when repo.find returns non-null, so the result may hold
                // neither, one or both names.
                Iterable packNames = (Iterable)CollectionsKt.listOf(new String[] {"lyrics_base_pack", "lyrics_small_pack"});
                Collection destinationLength = (Collection)(new ArrayList());
                
                for( Object element : packNames) {
                    String name = (String)element;
                    if(repo.find( name) != null) {
                        destinationLength.add( element);
                    }
                }
    
                // With the two fixed, distinct names the set keeps their listed order.
                return CollectionsKt.toSet( destinationLength);
        }
    }
}
