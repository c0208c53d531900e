package com.superwall.sdk.paywall.presentation.rule_logic.expression_evaluator

import com.superwall.sdk.dependencies.RuleAttributesFactory
import com.superwall.sdk.models.events.EventData
import com.superwall.sdk.models.triggers.TriggerRule
import com.superwall.sdk.models.triggers.TriggerRuleOutcome
import com.superwall.sdk.models.triggers.UnmatchedRule
import com.superwall.sdk.paywall.presentation.rule_logic.javascript.JavascriptEvaluator
import com.superwall.sdk.paywall.presentation.rule_logic.tryToMatchOccurrence
import com.superwall.sdk.storage.LocalStorage
import org.json.JSONObject

/**
 * Evaluates a rule and returns an outcome. This is done by either matching
 * against the occurrence, or carrying out some local computation with the javascript
 * expression.
 */
class ExpressionEvaluator(
    private val storage: LocalStorage,
    private val factory: RuleAttributesFactory,
    private val evaluator: JavascriptEvaluator
) : ExpressionEvaluating {
    /**
     * expressionJs wins over expression; if its Base64 encoding yields null, the liquid expression
     * is tried instead of giving up.
     */
    private suspend fun getBase64Params(rule: TriggerRule, eventData: EventData?): String? {
        val attributes =
            factory.makeRuleAttributes(eventData, rule.computedPropertyRequests)

        // Is JS Expression - We take the JS and encode it locally.
        rule.expressionJs?.let { expression ->
            val base64 = JavascriptExpressionEvaluatorParams(
                expression,
                JSONObject(attributes)
            ).toBase64Input() ?: return@let
            return "\n SuperwallSDKJS.evaluateJS64('$base64');"
        }

        // If the string is a .liquid expression
        rule.expression?.let { expression ->
            val base64 = LiquidExpressionEvaluatorParams(
                expression,
                JSONObject(attributes)
            ).toBase64Input() ?: return@let
            return "\n SuperwallSDKJS.evaluate64('$base64');"
        }
        // Null only when neither expression could be encoded; evaluateExpression turns that into a
        // no-match for this rule's experiment.
        return null
    }

    override suspend fun evaluateExpression(
        rule: TriggerRule,
        eventData: EventData?
    ): TriggerRuleOutcome {
        // We don't have an expression, we match on the rule
        if (rule.expressionJs == null && rule.expression == null) {
            // Only rules with no expression of either kind are decided by occurrence matching
            // instead of the JavaScript evaluator.
            return tryToMatchOccurrence(rule, storage, true)
        }

        //  Otherwise we have JS or Liquid expression, we generate the Base64 Input for the evaluator.
        //  Then evaluate that
        val base64 = getBase64Params(rule, eventData)
            ?: return TriggerRuleOutcome.noMatch(UnmatchedRule.Source.EXPRESSION, rule.experiment.id)
        val output = evaluator.evaluate(base64, rule)
        return output
    }
}
