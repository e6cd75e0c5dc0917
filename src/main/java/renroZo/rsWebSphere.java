package renroZo;

/**
 * The type of rsWebServerThread's unused field ws.
 */
class rsWebSphere
{
}
