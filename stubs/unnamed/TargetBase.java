// Stand-in for Health Connect's ExercisePerformanceTarget (androidx.health.connect.client.records, renamed).
package unnamed;

public abstract class TargetBase {
}
