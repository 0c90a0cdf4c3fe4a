// Left out of the build (README, "Left out"): the parts of the first commit's CallbackRunnable.java
// that copy library internals the served libraries keep private or lack, which nothing in
// the program calls; kept here as they were, not compiled.

// CallbackRunnable.java, first commit lines 72-83
            case 2: {
                // Each case casts target and argument to the types that case expects, so a pair of
                // the wrong types throws ClassCastException before any work is done.
                MaterialButton button = (MaterialButton) this.target;
                Runnable action = (Runnable) this.argument;
                int[] styleAttrs = MaterialButton.f0;
                action.run();
                LinearLayout.LayoutParams params = button.R;
                // The saved params are applied once and then cleared, so running this case again
                // finds null and skips the block.
                if (params != null) {
                    button.setLayoutParams(params);
                    button.R = null;
                    button.O = -2.1474836E09F;

// CallbackRunnable.java, first commit lines 170-182
            case 7: {
                kg2 owner = (kg2) this.target;
                uo3 event = (uo3) this.argument;
                // The listeners are called while holding owner.k, so other code that takes the
                // same lock cannot change the list mid-loop; the size is read once before the loop
                // starts.
                synchronized (owner.k) {
                    ArrayList listeners = owner.j;
                    int size = listeners.size();
                    int index = 0;
                    // With three listeners, index takes the values 0, 1 and 2, and each item gets
                    // d(event, false) once.
                    while (index < size) {
                        Object item = listeners.get(index);
                        index++;
                        ((tq0) item).d(event, false);

// CallbackRunnable.java, first commit lines 187-197
            case 8: {
                hh2 owner = (hh2) this.target;
                zs2 seekMap = (zs2) this.argument;
                // N keeps the given seek map only while G is null; otherwise it becomes a new kl,
                // but O is still read from the given seekMap.
                owner.N = owner.G == null ? seekMap : new kl(-9223372036854775807L);
                owner.O = seekMap.i();
                // flag becomes true only when U is false and seekMap.i() equals the same constant
                // passed to kl above.
                if (!owner.U && seekMap.i() == -9223372036854775807L) {
                    flag = true;

// CallbackRunnable.java, first commit lines 199-206
                owner.P = flag;
                // Q becomes 7 when flag is set, otherwise the value held in one.
                owner.Q = flag ? 7 : one;
                owner.v.s(owner.O, seekMap.f(), owner.P);
                // y() runs only while K is false, after v.s has received the new values.
                if (!owner.K) {
                    owner.y();

// CallbackRunnable.java, first commit lines 242-253
            case 14: {
                q03 view = (q03) this.target;
                SurfaceTexture texture = (SurfaceTexture) this.argument;
                // The old texture and surface are read before the fields are overwritten, so they
                // stay reachable after the swap.
                SurfaceTexture previousTexture = view.v;
                Surface previousSurface = view.w;
                Surface surface = new Surface(texture);
                view.v = texture;
                view.w = surface;
                // Iterating a CopyOnWriteArrayList walks a snapshot, so bindings added during the
                // loop are not given this surface.
                for (es0 binding : (CopyOnWriteArrayList<es0>) view.p) {
                    binding.p.i0(surface);

// CallbackRunnable.java, first commit lines 428-481
                    }
                }
                return;
            }
            case 20: {
                uj0 owner = (uj0) this.target;
                o33 token = (o33) this.argument;
                kf1.l(owner, "this$0");
                kf1.l(token, "$token");
                ((zo3) owner.r).a0(token, 3);
                return;
            }
            case 21: {
                Runnable task = (Runnable) this.target;
                ku2 resource = (ku2) this.argument;
                // The finally block calls resource.a() whether task.run() returns or throws, and
                // any exception still propagates.
                try {
                    task.run();
                    return;
                } finally {
                    resource.a();
                }
            }
            case 22: {
                bw0 holder = (bw0) this.target;
                List items = (List) this.argument;
                ((u02) holder.q).i((String) holder.p, items);
                return;
            }
            case 23: {
                zo3 owner = (zo3) this.target;
                zi3 state = (zi3) this.argument;
                es0 binding = (es0) owner.r;
                int ignored = dh3.a;
                hs0 playback = binding.p;
                // f0 is set before the event with code 25 is posted, so the field already holds
                // the new state when e runs.
                playback.f0 = state;
                playback.l.e(25, new oc0(state));
                return;
            }
            case 24: {
                zo3 owner = (zo3) this.target;
                cc0 state;
                cc0 counters = state = (cc0) this.argument;
                // The empty block waits until the monitor on state is free, then takes and
                // releases it at once.
                synchronized (state) {
                }
                es0 binding = (es0) owner.r;
                int ignored = dh3.a;
                qc0 player = binding.p.r;
                c7 call = player.N((qy1) player.s.t);
                player.R(call, 1020, new SessionCallback(call, counters, 16));
                return;
            }

// CallbackRunnable.java, first commit lines 503-531
                        }
                    }
                }
                return;
            }
            case 26: {
                so3 owner = (so3) this.target;
                bw2 future = (bw2) this.argument;
                // While owner.p.p is not a u, the future gets owner.s.a(); otherwise it is
                // cancelled with interruption allowed.
                if (!(owner.p.p instanceof u)) {
                    future.l(owner.s.a());
                } else {
                    future.cancel(true);
                }
                return;
            }
            // Every code without its own case lands here.
            default: {
                np3 owner = (np3) this.target;
                Future future = (ListenableFuture) this.argument;
                if (owner.E.p instanceof u) {
                    future.cancel(true);
                }
                return;
            }
        }
    }
}

