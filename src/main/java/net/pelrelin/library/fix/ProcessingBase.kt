package net.pelrelin.library.fix

import android.app.Service

/**
 * Base of the work a service hands its lifecycle to; names the extras of the start intent.
 */
abstract class ProcessingBase(protected val service: Service) : IProcessing {

    object IntentKey {
        const val CALL_ID = "call_id"
        const val TYPE_CALL = "type_call"
        const val PATH_NAME = "path_name"
    }
}
