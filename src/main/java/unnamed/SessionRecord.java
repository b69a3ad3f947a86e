/*
 * Immutable record of a named entry with its origin, counters and optional session fields. The
 * constructor rejects an empty name or origin and a negative timestamp, duration, count or limit.
 * Each with method builds a new record, swapping in only the values it takes, so every copy passes
 * the same checks again. offset is the one long field accepted with any value.
 */
package unnamed;

public final class SessionRecord {
    public final long limit;
    public final Boolean flag;
    public final String origin;
    public final long duration;
    public final long count;
    public final long offset;
    public final Long sessionId;
    public final String name;
    public final long timestamp;

    public final Long value;

    public final Long extra;
    public SessionRecord(String name, String origin, long timestamp, long duration, long count, long offset, long limit, Long extra, Long value, Long sessionId, Boolean flag) {
        // checkNotEmpty throws IllegalArgumentException for null as well as empty, and each
        // checkArgument throws it for a negative value.
        com.google.android.gms.common.internal.Preconditions.checkNotEmpty(name);
        com.google.android.gms.common.internal.Preconditions.checkNotEmpty(origin);
        com.google.android.gms.common.internal.Preconditions.checkArgument(timestamp >= 0);
        com.google.android.gms.common.internal.Preconditions.checkArgument(duration >= 0);
        com.google.android.gms.common.internal.Preconditions.checkArgument(count >= 0);
        com.google.android.gms.common.internal.Preconditions.checkArgument(limit >= 0);
        this.name = name;
        this.origin = origin;
        this.timestamp = timestamp;
        this.duration = duration;
        this.count = count;
        this.offset = offset;
        this.limit = limit;
        this.extra = extra;
        this.value = value;
        this.sessionId = sessionId;
        this.flag = flag;
    }

    public final SessionRecord withSessionInfo(Long newValue, Long newSessionId, Boolean newFlag) {
        Boolean flag2;
        // A false flag is stored as null, so this method never yields Boolean.FALSE; true and null
        // pass through unchanged.
        if (newFlag != null && !newFlag.booleanValue()) {
            flag2 = null;
        } else {
            flag2 = newFlag;
        }

        return new SessionRecord(this.name, this.origin, this.timestamp, this.duration, this.count, this.offset, this.limit, this.extra, newValue, newSessionId, flag2);
    }

    /**
     * The long newExtra is boxed into the extra field, so the copy's extra is never null, and a
     * negative newLimit throws.
     */
    public final SessionRecord withRange(long newLimit, long newExtra) {
        return new SessionRecord(this.name, this.origin, this.timestamp, this.duration, this.count, this.offset, newLimit, newExtra, this.value, this.sessionId, this.flag);
    }

    public final SessionRecord withCount(long newOffset) {
        // Only offset changes; the other ten fields are carried over as they are.
        return new SessionRecord(this.name, this.origin, this.timestamp, this.duration, this.count, newOffset, this.limit, this.extra, this.value, this.sessionId, this.flag);
    }
}
