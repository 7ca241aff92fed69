/*
 * Carries one int. equals and hashCode depend only on that int, and toString labels it as "id".
 */
package de.selvivo.android.module.medicalcourse;

public final class RemoveSelfAssignmentViewEvent {
    /**
     * Public and mutable. Changing it after the event is stored in a hash-based collection changes
     * its hash, and the stored entry can then no longer be found.
     */
    public int eventId;

    public RemoveSelfAssignmentViewEvent(int eventId) {
        this.eventId = eventId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof RemoveSelfAssignmentViewEvent) && this.eventId == ((RemoveSelfAssignmentViewEvent) obj).eventId;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.eventId);
    }

    @Override
    public final String toString() {
        return new StringBuilder("RemoveSelfAssignmentViewEvent(id=").append(this.eventId).append(")").toString();
    }
}
