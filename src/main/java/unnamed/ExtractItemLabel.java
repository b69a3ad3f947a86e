package unnamed;

/**
 * Maps a topic to its name, for joining topic names into display text.
 */
public final class ExtractItemLabel extends mc1 implements dq0 {
        public static final ExtractItemLabel INSTANCE = new ExtractItemLabel();

        public ExtractItemLabel() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            Topic topic = (Topic) obj;
            f21.e(topic, "it");
            return topic.name;
        }
    }
