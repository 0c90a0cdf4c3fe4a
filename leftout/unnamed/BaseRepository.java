// Left out of the build (README, "Left out"): the parts of the first commit's BaseRepository.java
// that copy library internals the served libraries keep private or lack, which nothing in
// the program calls; kept here as they were, not compiled.

// BaseRepository.java, first commit lines 203-215
      AbstractCollection items = ArrayItemList.EMPTY;
      // -9223372036854775807L marks an unset timestamp
      long presentationTimestampUs = -9223372036854775807L;
      do {
         parser.next();
         if (XmlParserHelper.isStartTag(parser, "rdf:Description")) {
            int offsetKeyIndex = 0;
            int flagKeyIndex = 0;
            description:
            while (true) {
               // A Description with none of the four flag keys aborts the whole parse, not only
               // this element.
               if (flagKeyIndex >= 4) {

// BaseRepository.java, first commit lines 219-231
               String flag = XmlParserHelper.getAttributeValue(parser, motionPhotoKeys[flagKeyIndex]);
               if (flag != null) {
                  // Only a flag of exactly 1 is accepted; any other number returns null. A value
                  // that is not numeric throws NumberFormatException.
                  if (Integer.parseInt(flag) == 1) {
                     presentationTimestampUs = -9223372036854775807L;
                     for (int timestampKeyIndex = 0; timestampKeyIndex < 4; timestampKeyIndex++) {
                        String timestamp = XmlParserHelper.getAttributeValue(parser, presentationTimestampKeys[timestampKeyIndex]);
                        if (timestamp != null) {
                           presentationTimestampUs = Long.parseLong(timestamp);
                           // A stored -1 is treated the same as a missing timestamp.
                           if (presentationTimestampUs == -1L) {
                              presentationTimestampUs = -9223372036854775807L;

// BaseRepository.java, first commit lines 237-249
                     for (; offsetKeyIndex < 2; offsetKeyIndex++) {
                        String offset = XmlParserHelper.getAttributeValue(parser, microVideoOffsetKeys[offsetKeyIndex]);
                        if (offset != null) {
                           // Builds two entries: the JPEG at offset 0 and the MP4 at the parsed
                           // offset, both with zero length. For example, MicroVideoOffset="123456"
                           // gives a video entry at 123456.
                           Object[] entries = new Object[2];
                           long videoOffset = Long.parseLong(offset);
                           entries[0] = new ContainerItem("image/jpeg", 0L, 0L);
                           entries[1] = new ContainerItem("video/mp4", videoOffset, 0L);
                           ArrayChecks.checkNotNull(2, entries);
                           items = ItemList.fromArray(2, entries);
                           break description;

// BaseRepository.java, first commit lines 283-299
   public static ArrayItemList parseContainerItems(XmlPullParser parser, String containerPrefix, String itemPrefix) throws IOException, XmlPullParserException {
      ItemListBuilder builder = ItemList.builder();
      String itemTag = containerPrefix.concat(":Item");
      String directoryTag = containerPrefix.concat(":Directory");
      do {
         parser.next();
         if (XmlParserHelper.isStartTag(parser, itemTag)) {
            String mimeKey = itemPrefix.concat(":Mime");
            String semanticKey = itemPrefix.concat(":Semantic");
            String lengthKey = itemPrefix.concat(":Length");
            String paddingKey = itemPrefix.concat(":Padding");
            String mime = XmlParserHelper.getAttributeValue(parser, mimeKey);
            String semantic = XmlParserHelper.getAttributeValue(parser, semanticKey);
            String length = XmlParserHelper.getAttributeValue(parser, lengthKey);
            String padding = XmlParserHelper.getAttributeValue(parser, paddingKey);
            if (mime == null || semantic == null) {
               return ArrayItemList.EMPTY;

// BaseRepository.java, first commit lines 438-445
   public static void endTraceSection(TraceRecord record) {
      if (isOffThread(record) || ((TraceSpan)record).parent == null) {
         Trace.endSection();
         Trace.endSection();
      } else {
         Trace.endSection();
         TraceSpan parent = ((TraceSpan)record).parent;
         endTraceSection(parent);

// BaseRepository.java, first commit lines 483-496
   }

   public static boolean isOffThread(TraceRecord record) {
      return ((TraceSpan)record).thread != Thread.currentThread();
   }

   public static void beginTraceForName(TraceRecord record) {
      String name = ((TraceSpan)record).name;
      AtomicReference current = TraceState.current;
      // Trace section names are limited to 127 characters
      Trace.beginSection(name.length() > 127 ? name.substring(0, 127) : name);
   }

   /**

// BaseRepository.java, first commit lines 552-567
         throw new GlException(message);
      }
   }

   /**
    * Names and values are stored as adjacent pairs in one list. The name isn't validated here.
    */
   public static final void addHeader(HeadersBuilder builder, String name, String value) {
      Intrinsics.l(builder, "<this>");
      Intrinsics.l(value, "value");
      ArrayList namesAndValues = builder.namesAndValues;
      namesAndValues.add(name);
      namesAndValues.add(StringsKt.r0(value).toString());
   }

   /**

// BaseRepository.java, first commit lines 600-665
   }

   /**
    * Anything other than a CancellableSource always gets a new instance. Otherwise the source
    * state is swapped to the claimed marker by compare-and-set, and a stored instance is reused
    * when its handler slot allows it.
    */
   public static final wt claimContinuation(Continuation continuation) {
      if (!(continuation instanceof CancellableSource)) {
         return new wt(1, continuation);
      } else {
         CancellableSource source = (CancellableSource)continuation;
         Symbol claimed = ImageTypeParser.CLOSED;
         AtomicReferenceFieldUpdater sourceState = CancellableSource.state;

         wt reusable = null;
         wt claimedContinuation;
         claim:
         while(true) {
            Object state = sourceState.get(source);
            if (state == null) {
               sourceState.set(source, claimed);
               claimedContinuation = null;
               break;
            }

            if (state instanceof wt) {
               // Retries only while the state still holds the same instance. If another thread
               // changed it, the outer loop reads the state again.
               do {
                  if (sourceState.compareAndSet(source, state, claimed)) {
                     claimedContinuation = (wt)state;
                     break claim;
                  }
               } while (sourceState.get(source) == state);
               continue;
            }

            // Any state other than null, a stored instance, the claimed marker or a Throwable
            // means the state machine is broken.
            if (state != claimed && !(state instanceof Throwable)) {
               throw new IllegalStateException(("Inconsistent state " + state).toString());
            }
            // Already claimed or holding a throwable: keep spinning until it changes.
         }

         if (claimedContinuation != null) {
            AtomicReferenceFieldUpdater continuationState = wt.v;
            Object current = continuationState.get(claimedContinuation);
            if (current instanceof CompletedState && ((CompletedState)current).handler != null) {
               claimedContinuation.r();
            } else {
               wt.u.set(claimedContinuation, 536870911);
               continuationState.set(claimedContinuation, ActiveState.INSTANCE);
               reusable = claimedContinuation;
            }

            if (reusable != null) {
               return reusable;
            }
         }

         return new wt(2, continuation);
      }
   }

// BaseRepository.java, first commit lines 684-744
      }

   }

   /**
    * Accepts only printable ASCII from '!' to '~', so empty names, spaces, control characters and
    * non-ASCII text are rejected. The reported code is padded to two hex digits, so '\n' shows as
    * 0a and 'é' as e9.
    */
   public static final void checkHeaderName(String name) {
      Intrinsics.l(name, "name");
      if (name.length() <= 0) {
         throw new IllegalArgumentException("name is empty");
      } else {
         int length = name.length();

         for(int index = 0; index < length; ++index) {
            char c = name.charAt(index);
            if ('!' > c || c >= '\u007f') {
               StringBuilder builder = new StringBuilder("Unexpected char 0x");
               CharsKt.e(16);
               String hex = Integer.toString(c, 16);
               Intrinsics.k(hex, "toString(...)");
               if (hex.length() < 2) {
                  hex = "0".concat(hex);
               }

               String message = builder.append(hex).append(" at ").append(index).append(" in header name: ").append(name).toString();
               throw new IllegalArgumentException(message.toString());
            }
         }

      }
   }

   /**
    * Like header names, but a tab and a plain space are also allowed. Every character is checked,
    * and an empty value passes.
    */
   public static final void checkHeaderValue(String value, String name) {
      Intrinsics.l(value, "value");
      int length = value.length();

      for(int index = 0; index < length; ++index) {
         char c = value.charAt(index);
         if (c != '\t' && (' ' > c || c >= '\u007f')) {
            StringBuilder builder = new StringBuilder("Unexpected char 0x");
            CharsKt.e(16);
            String hex = Integer.toString(c, 16);
            Intrinsics.k(hex, "toString(...)");
            if (hex.length() < 2) {
               hex = "0".concat(hex);
            }

            String message = builder.append(hex).append(" at ").append(index).append(" in ").append(name).append(" value").append(NameUtils.isEmpty(name) ? "" : ": ".concat(value)).toString();
            throw new IllegalArgumentException(message.toString());
         }
      }

   }

// BaseRepository.java, first commit lines 748-778
      }
   }

   /**
    * Chooses the encoder by enum ordinal: 0 gives single, 1 alternating and 2 repeat. Reordering
    * EncoderMode changes this mapping, and any further constant throws.
    */
   public static MediaEncoder createEncoderForMode(EncoderMode mode, CallableTask task) {
      MediaParser parser = MediaParser.parseJsonValue;
      int ordinal = mode.ordinal();
      if (ordinal != 0) {
         if (ordinal != 1) {
            if (ordinal != 2) {
               throw new IllegalStateHelper(6);
            }

            RepeatEncoder repeatEncoder = new RepeatEncoder();
            repeatEncoder.task = task;
            repeatEncoder.parser = parser;
            return repeatEncoder;
         } else {
            AlternatingEncoder alternatingEncoder = new AlternatingEncoder();
            alternatingEncoder.task = task;
            alternatingEncoder.parser = parser;
            return alternatingEncoder;
         }
      } else {
         return new SingleEncoder(task);
      }
   }
}

