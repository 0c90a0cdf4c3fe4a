package unnamed;

import ai.vocal.remover.splitter.ui.fragment.KaraokeTabFragment;

import java.util.List;

/**
 * mode 0 forwards lists to renderSongs; any other value forwards them to renderRecordings.
 */
public final class RenderListBinding implements CoroutineScope2, r41 {
    public final int mode;
    public final KaraokeTabFragment fragment;

    public RenderListBinding(KaraokeTabFragment karaokeTabFragment, int i) {
        this.mode = i;
        this.fragment = karaokeTabFragment;
    }

    /**
     * Describes the bound fragment method. equals and hashCode both depend on this descriptor, so
     * it must stay stable per mode.
     */
    @Override
    public m5 a() {
        switch (mode) {
            case 0: {
                Class<KaraokeTabFragment> aClass = KaraokeTabFragment.class;
                return new m5(this.fragment, aClass, "renderSongs", "renderSongs(Ljava/util/List;)V");
            }
            default: {
                Class<KaraokeTabFragment> aClass = KaraokeTabFragment.class;
                return new m5(this.fragment, aClass, "renderRecordings", "renderRecordings(Ljava/util/List;)V");
            }
        }
    }

    /**
     * Equal to any object that is both CoroutineScope2 and r41 and has an equal descriptor. Both
     * branches apply the same rule.
     */
    @Override
    public boolean equals(Object object) {
        switch (mode) {
            case 0: {
                if (!(object instanceof CoroutineScope2)) {
                    return false;
                }
                if (object instanceof r41) {
                    return a().equals(((r41) object).a());
                }
                return false;
            }
            default: {
                if (!(object instanceof CoroutineScope2)) {
                    return false;
                }
                if (object instanceof r41) {
                    return a().equals(((r41) object).a());
                }
                return false;
            }
        }
    }

    @Override
    public int hashCode() {
        switch (mode) {
            case 0: {
                return a().hashCode();
            }
            default: {
                return a().hashCode();
            }
        }
    }

    @Override
    public Object j(Object object, x40 continuation) {
        switch (mode) {
            case 0: {
                // Unchecked cast: an argument that is not a List throws ClassCastException.
                this.fragment.renderSongs((List)object);
                // The continuation is ignored; the call completes synchronously.
                return yf3.a;
            }
            default: {
                this.fragment.renderRecordings((List)object);
                return yf3.a;
            }
        }
    }
}
