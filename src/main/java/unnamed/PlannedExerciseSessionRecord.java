/*
 * Value holder for a planned exercise session: start and end instants with optional zone offsets,
 * a title, notes, an exercise type, the id of a linked completed session, metadata and a list of
 * blocks. The constructor rejects any start that is not strictly before the end. The TimedRecord
 * getters expose the times, offsets and metadata. equals and hashCode cover the same eleven
 * fields, so equal records always hash equally.
 */
package unnamed;

import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;

public final class PlannedExerciseSessionRecord implements TimedRecord {
    public final Instant startTime;
    public final ZoneOffset startZoneOffset;
    public final Instant endTime;
    public final ZoneOffset endZoneOffset;
    public final boolean hasExplicitTime;
    public final String title;
    public final String notes;
    public final int exerciseType;
    public final String completedExerciseSessionId;
    public final RecordMetadata metadata;
    /**
     * The list is kept by reference as passed in, so later changes to it also change this record's
     * equals, hashCode and toString results.
     */
    public final ArrayList blocks;

    /**
     * startTime and endTime must be non-null, since isBefore dereferences them, and equals and
     * hashCode likewise dereference blocks and metadata. The offsets, title, notes and
     * completed-session id may be null.
     */
    public PlannedExerciseSessionRecord(
            Instant startTime,
            ZoneOffset startZoneOffset,
            Instant endTime,
            ZoneOffset endZoneOffset,
            RecordMetadata metadata,
            boolean hasExplicitTime,
            int exerciseType,
            String completedExerciseSessionId,
            ArrayList blocks,
            String title,
            String notes
    ) {
        this.startTime = startTime;
        this.startZoneOffset = startZoneOffset;
        this.endTime = endTime;
        this.endZoneOffset = endZoneOffset;
        this.metadata = metadata;
        this.hasExplicitTime = hasExplicitTime;
        this.exerciseType = exerciseType;
        this.completedExerciseSessionId = completedExerciseSessionId;
        this.blocks = blocks;
        this.title = title;
        this.notes = notes;
        // The session must start strictly before it ends. A start of 10:00 with an end of 10:00
        // fails, because isBefore is false for equal instants. The fields are already assigned
        // when this check runs.
        if (!startTime.isBefore(endTime)) {
            ErrorThrower.fail("Failed requirement.");
            // If fail returns normally, throw null raises a NullPointerException, so construction
            // can never finish after a failed requirement.
            throw null;
        }
    }

    @Override
    public final Instant getEndTime() {
        return this.endTime;
    }

    @Override
    public final ZoneOffset getEndZoneOffset() {
        return this.endZoneOffset;
    }

    @Override
    public final Instant getStartTime() {
        return this.startTime;
    }

    @Override
    public final ZoneOffset getStartZoneOffset() {
        return this.startZoneOffset;
    }

    @Override
    public final RecordMetadata getMetadata() {
        return this.metadata;
    }

    /**
     * startTime, endTime, blocks and metadata are compared with equals directly. The nullable
     * fields go through ObjectUtils.areEqual, so two null titles count as equal. Because the class
     * is final, the instanceof test only admits this exact type.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlannedExerciseSessionRecord)) {
            return false;
        }
        PlannedExerciseSessionRecord otherRecord = (PlannedExerciseSessionRecord) other;
        return this.startTime.equals(otherRecord.startTime) && 
               ObjectUtils.areEqual(this.startZoneOffset, otherRecord.startZoneOffset) && 
               this.endTime.equals(otherRecord.endTime) &&
               ObjectUtils.areEqual(this.endZoneOffset, otherRecord.endZoneOffset) &&
               this.hasExplicitTime == otherRecord.hasExplicitTime && 
               this.blocks.equals(otherRecord.blocks) &&
               ObjectUtils.areEqual(this.title, otherRecord.title) &&
               ObjectUtils.areEqual(this.notes, otherRecord.notes) &&
               this.exerciseType == otherRecord.exerciseType && 
               ObjectUtils.areEqual(this.completedExerciseSessionId, otherRecord.completedExerciseSessionId) &&
               this.metadata.equals(otherRecord.metadata);
    }

    /**
     * Each step computes result = (result + fieldHash) * 31, with a null field adding 0. The last
     * field, metadata, is added without a final multiply. Overflow wraps silently as int
     * arithmetic does.
     */
    @Override
    public final int hashCode() {
        int hash = this.startTime.hashCode();
        ZoneOffset zoneOffset = this.startZoneOffset;
        int zoneHashCode = zoneOffset != null ? zoneOffset.hashCode() : 0;
        int result = ((hash * 31) + zoneHashCode) * 31;
        
        result = (result + this.endTime.hashCode()) * 31;
        zoneOffset = this.endZoneOffset;
        result += (zoneOffset != null ? zoneOffset.hashCode() : 0);
        result = result * 31;
        
        // Boolean.hashCode adds 1231 for true and 1237 for false.
        result = (result + Boolean.hashCode(this.hasExplicitTime)) * 31;
        result = result + this.blocks.hashCode();
        result = result * 31;
        
        String title = this.title;
        int titleHash = title != null ? title.hashCode() : 0;
        result = result + titleHash;
        result = result * 31;
        
        String notes = this.notes;
        int notesHash = notes != null ? notes.hashCode() : 0;
        result = result + notesHash;
        result = result * 31;
        
        result = result + this.exerciseType;
        result = result * 31;
        
        String sessionId = this.completedExerciseSessionId;
        int sessionIdHash = sessionId != null ? sessionId.hashCode() : 0;
        result = result + sessionIdHash;
        result = result * 31;
        
        result = result + this.metadata.hashCode();
        
        return result;
    }

    /**
     * The fields appear in a different order from the constructor, with blocks last; null fields
     * print as "null".
     */
    @Override
    public final String toString() {
        return "PlannedExerciseSessionRecord(startTime=" + this.startTime + 
               ", startZoneOffset=" + this.startZoneOffset + 
               ", endTime=" + this.endTime + 
               ", endZoneOffset=" + this.endZoneOffset + 
               ", hasExplicitTime=" + this.hasExplicitTime + 
               ", title=" + this.title + 
               ", notes=" + this.notes + 
               ", exerciseType=" + this.exerciseType + 
               ", completedExerciseSessionId=" + this.completedExerciseSessionId + 
               ", metadata=" + this.metadata + 
               ", blocks=" + this.blocks + ")";
    }
}
