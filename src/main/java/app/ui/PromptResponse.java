/*
 * Three answers to a prompt: yes, no, or yes with animation.
 */
package app.ui;

public enum PromptResponse
{
    YES,
    NO,
    YES_ANIMATE
}
