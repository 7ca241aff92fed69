package events

/** Posted on the EventBus when the study planner's workload chart must be loaded again. */
class RefreshChartEvent
