/*
 * Flow collector that hands each emitted list to a KaraokeTabFragment: mode 0 calls renderSongs
 * and any other mode calls renderRecordings. It also exposes a Kotlin function reference to the
 * same method. Equality and hashing follow that reference, so two bindings for the same fragment
 * and method compare equal.
 */
package unnamed;

import ai.vocal.remover.splitter.ui.fragment.KaraokeTabFragment;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlinx.coroutines.flow.FlowCollector;

public final class RenderListBinding implements FlowCollector, FunctionAdapter {
    /**
     * 0 selects songs; every other value selects recordings in all four methods.
     */
    public final int mode;
    public final KaraokeTabFragment fragment;

    public RenderListBinding(KaraokeTabFragment karaokeTabFragment, int i) {
        this.mode = i;
        this.fragment = karaokeTabFragment;
    }

    @Override
    public Function getFunctionDelegate() {
        switch (mode) {
            case 0: {
                Class<KaraokeTabFragment> aClass = KaraokeTabFragment.class;
                // The reference carries arity 1, the fragment as bound receiver, and the method
                // name and JVM signature, which are the values equals and hashCode then work
                // through.
                return new FunctionReferenceImpl(1, this.fragment, aClass, "renderSongs", "renderSongs(Ljava/util/List;)V", 0);
            }
            default: {
                Class<KaraokeTabFragment> aClass = KaraokeTabFragment.class;
                return new FunctionReferenceImpl(1, this.fragment, aClass, "renderRecordings", "renderRecordings(Ljava/util/List;)V", 0);
            }
        }
    }

    /**
     * Equal to any object that is both a FlowCollector and a FunctionAdapter and has an equal descriptor. Both
     * branches apply the same rule.
     */
    @Override
    public boolean equals(Object object) {
        switch (mode) {
            case 0: {
                if (!(object instanceof FlowCollector)) {
                    return false;
                }
                if (object instanceof FunctionAdapter) {
                    return getFunctionDelegate().equals(((FunctionAdapter) object).getFunctionDelegate());
                }
                return false;
            }
            default: {
                if (!(object instanceof FlowCollector)) {
                    return false;
                }
                if (object instanceof FunctionAdapter) {
                    return getFunctionDelegate().equals(((FunctionAdapter) object).getFunctionDelegate());
                }
                return false;
            }
        }
    }

    @Override
    public int hashCode() {
        // Built from the same delegate as equals, which keeps the two consistent.
        switch (mode) {
            case 0: {
                return getFunctionDelegate().hashCode();
            }
            default: {
                return getFunctionDelegate().hashCode();
            }
        }
    }

    @Override
    public Object emit(Object object, Continuation continuation) {
        // Each value must be a List. emit calls the fragment directly and returns Unit, so
        // collection never suspends here.
        switch (mode) {
            case 0: {
                this.fragment.renderSongs((List)object);
                return Unit.INSTANCE;
            }
            default: {
                this.fragment.renderRecordings((List)object);
                return Unit.INSTANCE;
            }
        }
    }
}
