package app.audio

/**
 * The app key, server environment and service name the user space was set up with, kept for the
 * parts that ask which setup is in force.
 */
object AudioSetup {
    private var ak: String = ""
    private var env: String = ""
    private var serviceName: String = ""

    @JvmStatic
    fun setup(ak: String, env: String, serviceName: String) {
        this.ak = ak
        this.env = env
        this.serviceName = serviceName
    }
}
