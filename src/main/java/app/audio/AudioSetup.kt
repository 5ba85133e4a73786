package app.audio

/**
 * The app key, server environment and service name the user space was set up with, kept for the
 * parts that ask which setup is in force.
 */
object AudioSetup {
    var ak: String = ""
        private set
    var env: String = ""
        private set
    var serviceName: String = ""
        private set

    @JvmStatic
    fun setup(ak: String, env: String, serviceName: String) {
        this.ak = ak
        this.env = env
        this.serviceName = serviceName
    }
}
