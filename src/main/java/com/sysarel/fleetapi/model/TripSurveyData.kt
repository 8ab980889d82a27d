package com.sysarel.fleetapi.model

/**
 * Answers of the post-ride questionnaire, each the index of the chosen answer (0: none chosen).
 */
data class TripSurveyData(
    var alternativeTransportMode: Int = 0,
    var travelReason: Int = 0,
    var safetyLevel: Int = 0
)
