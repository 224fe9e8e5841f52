/* The quantizing build: the NN extension library's entry points the generated sources call, and access()
   for the reference main */
#include <unistd.h>

vx_status initNNExtensions(vx_context context, char *vqt_file);
vx_status setNodeId(vx_uint32 id);
