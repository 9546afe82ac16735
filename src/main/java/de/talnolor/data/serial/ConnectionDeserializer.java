/*
 * Turns a byte array back into a Connection through Java object deserialization, reading one
 * object from an in-memory stream.
 */
package de.talnolor.data.serial;

import de.talnolor.data.Connection;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

/**
 * Deserializes a previously serialized connection.
 */
@Deprecated
public class ConnectionDeserializer
{
    public static Connection deserialize(byte[] serialData) throws ClassNotFoundException
    {
        try
        {
            ByteArrayInputStream ba = new ByteArrayInputStream(serialData);
            ObjectInputStream oi = new ObjectInputStream(ba);
            // Throws ClassCastException if the first object in the stream is not a Connection;
            // ClassNotFoundException goes to the caller.
            Connection con = (Connection) oi.readObject();
            oi.close();
            ba.close();
            return con;
        } catch (IOException e)
        {
            // Any IOException, such as a corrupt or truncated stream, is rethrown unchecked with
            // only its message, so the original exception is not attached as the cause.
            throw new RuntimeException(e.getMessage());
        }
    }

}
