/*
 * Empty argument type for GenericTask; it carries no data itself.
 */
package com.belvenix.util.AsyncTask;

public class TaskParams {
}
