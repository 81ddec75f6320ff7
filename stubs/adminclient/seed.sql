-- STAND-IN data: the first console user (a system administrator signing in with a local password) and the first
-- server, which points at the admin-client stand-in and is its system administrator (with a STATUS row). Both take
-- the password from the environment variable SEED_PASSWORD (the user's is stored hashed); run from the project folder
-- after a build, as the README says.
RUNSCRIPT FROM 'src/main/resources/app/schema.sql';
CREATE ALIAS IF NOT EXISTS SEED_ENV FOR 'java.lang.System.getenv(java.lang.String)';
CREATE ALIAS IF NOT EXISTS SEED_HASH FOR 'shop.func.PasswordCheck.hash(java.lang.String)';
INSERT INTO USERS (NAME, DISPLAY_NAME, ROLE, AUTH_TYPE, ACCOUNT, PASSWORD)
    VALUES ('ADMIN', 'Administrator', 2, 1, 'ADMIN', SEED_HASH(SEED_ENV('SEED_PASSWORD')));
INSERT INTO SERVERS (NAME, HOST, PORT, ADMIN, PASSWORD, CUSTOMER)
    VALUES ('SERVER1', '127.0.0.1', 1500, 'ADMIN', SEED_ENV('SEED_PASSWORD'), '');
CALL FILE_WRITE(STRINGTOUTF8('ADMINS' || CHAR(9) || 'NAME=ADMIN' || CHAR(9) || 'PASSWORD=' || SEED_ENV('SEED_PASSWORD')
    || CHAR(9) || 'AUTHORITY=SYSTEM' || CHAR(10) || 'STATUS' || CHAR(9) || 'SERVER_NAME=SERVER1' || CHAR(10)),
    COALESCE(SEED_ENV('ADMIN_CLIENT_DATA'), '/tmp') || '/admin-client-127.0.0.1-1500.txt');
DROP ALIAS SEED_ENV;
DROP ALIAS SEED_HASH;
