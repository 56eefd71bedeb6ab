package app.servicedetails

/**
 * A service as its details screen uses it, built by ServiceEntity.toServiceDetail() from the
 * service's operator, name, code to dial, description, type, dialog name and SMS text, in that
 * order.
 */
data class MoovDetails(
    val operator: String,
    /** The service's name, shown as the screen's title. */
    val title: String,
    /** The code to dial, call or text. */
    val number: String,
    val description: String,
    /** The service's type: "dial", "call" or "sms". */
    val action: String,
    /** The dialog to open instead, when not empty. */
    val fragment: String,
    /** The body of the SMS. */
    val message: String,
)
